/*
 * Shows a paged, pull-to-refresh list of notices telling the user that someone liked or adopted
 * one of their answers, and lets the user mark those notices read or delete them. Each load posts
 * memberId, page and type 2 to the notice-list endpoint; the parsed response is kept in
 * getNoticeListBean, and that same list is bound to the adapter, ticked by the row checkboxes and
 * scanned by the batch actions. The right title text also serves as the edit-mode state: it
 * toggles checkbox visibility (mIsEnable) and the bottom mark bar. Tapping a row opens the answer
 * and reports that notice as read; tapping a nickname opens an account page. A successful batch
 * read or delete leaves edit mode and reloads page 1.
 */
package com.telbenix.meimeidu.activity.msgnotification;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.AnswerDetailActivity;
import com.telbenix.meimeidu.activity.myaccount.AccountDomesticConsumerAct;
import com.telbenix.meimeidu.activity.myaccount.AccountWiseAct;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.activity.treehole.PersonalPageAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetNoticeListBean;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CommentDialog;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * initData uses the views looked up in initView, so initView must run first.
 */
public class AssistAndAdoptionAct extends BaseActivity
{

    /**
     * Null until the first successful load; after a load-more it holds every page shown so far, so
     * ticks are tracked on that merged list.
     */
    GetNoticeListBean getNoticeListBean;
    /**
     * Holds "编辑" (edit), "取消" (cancel) or "", and onClick compares against these exact strings, so
     * when it is "" a right-title click matches neither branch and does nothing.
     */
    private String mRightTitleText;
    /**
     * One-based page number; set to 1 on resume, on refresh and after a batch action, raised by
     * one on load-more, and lowered by one when a non-refresh load fails.
     */
    private int pageIndex = 1;
    /**
     * List filter sent as "type" with every notice-list request.
     */
    private int type = 2;

    private SHSwipeRefreshLayout ssrl_assist_and_adoption;
    private RecyclerView rv_assist_and_adoption;
    private BaseRecyclerAdapter<GetNoticeListBean.ResultBean> mAdapter;
    /**
     * Edit-mode flag read by convert to show or hide each row's checkbox; a change only reaches
     * rows already on screen after notifyDataSetChanged.
     */
    public boolean mIsEnable;
    private RelativeLayout mRlMark;
    private TextView mTvDeleteAll;
    private TextView mTvReadAll;
    /**
     * Reused for every nickname-click navigation; each click overwrites it.
     */
    private Intent intent;

    @Override
    protected void initView()
    {
        setContentView(R.layout.act_assist_and_adoption);
        ssrl_assist_and_adoption = (SHSwipeRefreshLayout) findViewById(R.id.ssrl_assist_and_adoption);
        rv_assist_and_adoption = (RecyclerView) findViewById(R.id.rv_assist_and_adoption);
        // The 5 dp gap is converted to pixels for the current screen, for example 10 px at density
        // 2.
        rv_assist_and_adoption.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));

        mRlMark = (RelativeLayout) findViewById(R.id.rl_mark);
        mTvDeleteAll = (TextView) findViewById(R.id.tv_delete_all);
        mTvReadAll = (TextView) findViewById(R.id.tv_read_all);
    }

    @Override
    protected void initData()
    {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.assist_adoption);
        mRightTitleText = "编辑";
        setRightTitleText(mRightTitleText);
        rv_assist_and_adoption.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive only through setData in the notice-list callback.
        rv_assist_and_adoption.setAdapter(mAdapter = new BaseRecyclerAdapter<GetNoticeListBean.ResultBean>(this, null,
                R.layout.item_notification_question)
        {
            @Override
            protected void convert(BaseViewHolder helper, final GetNoticeListBean.ResultBean item)
            {
                // Type 31 shows "赞了你的回答" (liked your answer) with an HTML title and body; type 32
                // is handled below; rows with any other type get no text set here, only the
                // checkbox, background and clicks.
                if (item.getMessageType() == 31)
                {
                    helper.setText(R.id.tv_answer_quetion_nickname, item.getMemberName());
                    helper.setText(R.id.tv_question_notification_way, "赞了你的回答:");
                    helper.setText(R.id.tv_question_title, Html.fromHtml(item.getTitles()));
                    helper.setText(R.id.tv_msg_notification_content, Html.fromHtml(item.getContents()));

                } else if (item.getMessageType() == 32)
                {
                    helper.setText(R.id.tv_answer_quetion_nickname, item.getMemberName());
                    // Contents may be written as reward and title joined by "__", e.g. "50__Some
                    // title" gives reward[0] "50", shown as ¥50, and reward[1] "Some title" as the
                    // title.
                    if (item.getContents().contains("__"))
                    {
                        String[] reward = item.getContents().split("__");
                        helper.setText(R.id.tv_question_notification_way, "采纳了你的回答,获得悬赏¥" + reward[0]);
                        helper.setText(R.id.tv_question_title, Html.fromHtml(reward[1]));
                    } else
                    {
                        helper.setText(R.id.tv_question_notification_way, "采纳了你的回答:");
                        helper.setText(R.id.tv_question_title, Html.fromHtml(item.getTitles()));
                    }
                    // The body shows the raw contents in both branches, so a "__" string is shown
                    // unsplit here.
                    helper.setText(R.id.tv_msg_notification_content, item.getContents());
                }

                //当多选框被勾选时，该CheckBox也会被勾选，就会导致重用的问题，所以在setChecked之前，一定先设置监听事件
                ((CheckBox) helper.getView(R.id.cb_multiple)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // The tick is stored on the bean, not the view, so it survives view
                        // recycling and is what the batch actions read.
                        item.setCheck(isChecked);
                        boolean anyChecked = false;
                        // Scans the whole merged list, not just visible rows: with no ticks the
                        // buttons read "全部标为已读" and "全部删除" (all), with at least one tick the plain
                        // labels.
                        for (int i = 0; i < getNoticeListBean.getResult().size(); i++)
                        {
                            if (getNoticeListBean.getResult().get(i).isCheck())
                            {
                                anyChecked = true;
                            }
                        }
                        if (!anyChecked)
                        {
                            mTvReadAll.setText("全部标为已读");
                            mTvDeleteAll.setText("全部删除");
                        } else
                        {
                            mTvReadAll.setText("标为已读");
                            mTvDeleteAll.setText("删除");
                        }
                    }
                });
                // This call also fires the listener just set, so the labels are recomputed for
                // every row bound.
                helper.setChecked(R.id.cb_multiple, item.isCheck());
                // Read notices (isRead 1) get a white background; any other value gets the light
                // blue unread color.
                if (item.getIsRead() == 1)//已读
                {
                    helper.getConvertView().setBackgroundColor(Color.WHITE);
                } else//未读
                {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#EFF8FF"));
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // objectID is sent as a String under "answerId", together with the title
                        // and the current member id.
                        Intent mIntent = new Intent(AssistAndAdoptionAct.this, AnswerDetailActivity.class);
                        mIntent.putExtra("answerId", String.valueOf(item.getObjectID()));
                        mIntent.putExtra("Title", item.getTitles());
                        mIntent.putExtra("memberId", BaseApplication.user.getMemberId());
                        startActivity(mIntent);

                        // The row's color is not changed here; it only changes after a reload,
                        // such as the page-1 load in onResume when the user comes back.
                        read(item.getID());

                    }
                });
                helper.getView(R.id.cb_multiple).setVisibility(mIsEnable ? View.VISIBLE : View.GONE);
                helper.getView(R.id.tv_answer_quetion_nickname).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A notice from the user themself opens their own account page, chosen by
                        // identity type: 0 or 1 to the consumer page, 2 or 6 to the other; any
                        // other identity type starts nothing.
                        if (BaseApplication.user.getMemberId() == item.getMemberID())
                        {
                            //跳当前账号工作页
                            if (BaseApplication.user.getIdentityType() == 1 || BaseApplication.user.getIdentityType() == 0)
                            {
                                intent = new Intent(AssistAndAdoptionAct.this, AccountDomesticConsumerAct.class);
                                startActivity(intent);

                            } else if (BaseApplication.user.getIdentityType() == 2)
                            {
                                intent = new Intent(AssistAndAdoptionAct.this, AccountWiseAct.class);
                                startActivity(intent);
                            } else if (BaseApplication.user.getIdentityType() == 6)
                            {
                                intent = new Intent(AssistAndAdoptionAct.this, AccountWiseAct.class);
                                startActivity(intent);
                            }
                        } else
                        {
                            //跳别的账号工作页
                            if (item.getMemberTag() == 2 || item.getMemberTag() == 6)
                            {
                                intent = new Intent(AssistAndAdoptionAct.this, ConsultDetailActivity.class);
                                intent.putExtra("targetId", item.getMemberID());
                                startActivity(intent);

                            } else
                            {
                                intent = new Intent(AssistAndAdoptionAct.this, PersonalPageAct.class);
                                intent.putExtra("TargetMemberId", item.getMemberID() + "");
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        });
        mIsEnable = false;

        // Full-size placeholder registered with the adapter for when the list has no rows.
        View emptyView = getLayoutInflater().inflate(
                R.layout.act_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.addEmptyView(emptyView);


    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume reloads page 1; because merging only happens while load-more is running,
        // this replaces any extra pages that were loaded earlier.
        pageIndex = 1;
        getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
    }

    /**
     * The pageIndex parameter hides the field and is final so the callback sees the page that was
     * actually requested.
     */
    private void getNotificationData(int memberId, final int pageIndex, int type)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("memberId", memberId);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("type", type);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.GET_NOTICE_LIST, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback()
        {
            @Override
            public void loadSuccess(String json)
            {
                GetNoticeListBean page = GsonUtils.getInstance().parseJson(json, GetNoticeListBean.class);
                // A next page joins the pages shown, so that ticks on every page are seen
                if (ssrl_assist_and_adoption.isLoading() && getNoticeListBean != null)
                {
                    // For example, if 20 rows are shown and page 2 brings 10 more, the old 20 go
                    // in front, giving 30 rows in page order.
                    page.getResult().addAll(0, getNoticeListBean.getResult());
                }
                getNoticeListBean = page;

                // Each branch binds the same list; they differ only in which pull indicator is
                // closed.
                if (ssrl_assist_and_adoption.isRefreshing())
                {
                    mAdapter.setData(getNoticeListBean.getResult());
                    ssrl_assist_and_adoption.finishRefresh();
                } else if (ssrl_assist_and_adoption.isLoading())
                {
                    mAdapter.setData(getNoticeListBean.getResult());
                    ssrl_assist_and_adoption.finishLoadmore();
                } else
                {
                    mAdapter.setData(getNoticeListBean.getResult());

                }
                // Uses the requested page, not the field: an empty first page clears the right
                // title, so edit mode can't be entered until a batch action or later state sets
                // "编辑" again.
                if (pageIndex == 1 && getNoticeListBean.getResult().size() == 0)
                {
                    mRightTitleText = "";
                    setRightTitleText(mRightTitleText);
                }
            }

            @Override
            public void loadError()
            {
                // Any failure that is not a pull-to-refresh steps the field back by one, so the
                // next load-more asks for the same page again, e.g. 3 back to 2.
                if (ssrl_assist_and_adoption.isRefreshing())
                {
                    ssrl_assist_and_adoption.finishRefresh();
                } else
                {
                    AssistAndAdoptionAct.this.pageIndex--;
                    ssrl_assist_and_adoption.finishLoadmore();
                }
            }
        });

    }

    @Override
    protected void setListener()
    {
        mTvReadAll.setOnClickListener(this);
        mTvDeleteAll.setOnClickListener(this);
        ssrl_assist_and_adoption.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull-down always restarts at page 1 and replaces the list, since merging only
                // happens while loading more.
                pageIndex = 1;
                getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
            }

            @Override
            public void onLoading()
            {
                // The field is raised before the request and lowered again in loadError if it
                // fails.
                pageIndex++;
                getNotificationData(BaseApplication.user.getMemberId(), pageIndex, type);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState)
            {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState)
            {

            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                // Entering edit mode shows the checkboxes and the mark bar; the rebind makes
                // existing rows show their boxes.
                if (mRightTitleText.equals("编辑"))
                {
                    mRightTitleText = "取消";
                    setRightTitleText(mRightTitleText);
                    setMarkVisibility(true);
                    mIsEnable = true;
                    mAdapter.notifyDataSetChanged();
                } else if (mRightTitleText.equals("取消"))
                {
                    // Leaving edit mode clears every tick first, so the next edit starts with none
                    // and the buttons go back to the "all" labels.
                    if (getNoticeListBean != null && getNoticeListBean.getResult().size() != 0)
                    {
                        for (int i = 0; i < getNoticeListBean.getResult().size(); i++)
                        {
                            getNoticeListBean.getResult().get(i).setCheck(false);
                        }
                    }
                    mRightTitleText = "编辑";
                    setRightTitleText(mRightTitleText);
                    mIsEnable = false;
                    mAdapter.notifyDataSetChanged();
                    setMarkVisibility(false);
                }
                break;
            case R.id.tv_delete_all:
                // Ids of ticked notices are collected from the merged list, so ticks on earlier
                // pages count too.
                if (getNoticeListBean != null && getNoticeListBean.getResult() != null && getNoticeListBean.getResult().size() != 0)
                {
                    final List<Integer> mLists = new ArrayList<Integer>();
                    boolean anyChecked = false;

                    for (int i = 0; i < getNoticeListBean.getResult().size(); i++)
                    {
                        if (getNoticeListBean.getResult().get(i).isCheck())
                        {
                            mLists.add(getNoticeListBean.getResult().get(i).getID());
                            anyChecked = true;
                        }
                    }
                    // With no ticks, a confirmation dialog asks before deleting everything (IsAll
                    // true, empty id list); with ticks, only those ids are deleted and no dialog
                    // is shown.
                    if (!anyChecked)
                    {
                        commentDialog = new CommentDialog(AssistAndAdoptionAct.this, R.style.dialog, "提示", "确认删除所有信息", "取消", "确定", new ComDialogListener()
                        {
                            @Override
                            public void commentDialogLeftClick()
                            {
                                commentDialog.dismiss();
                            }

                            @Override
                            public void commentDialogRightClick()
                            {
                                // The list is final so this callback, run later, can send it.
                                batchReadOrDelete(2, 3, mLists, true);
                                commentDialog.dismiss();
                            }
                        });
                        commentDialog.show();
                    } else
                    {
                        batchReadOrDelete(2, 3, mLists, false);
                    }
                }
                break;
            case R.id.tv_read_all:
                if (getNoticeListBean != null && getNoticeListBean.getResult().size() != 0)
                {
                    final List<Integer> mLists = new ArrayList<Integer>();
                    boolean anyChecked = false;
                    for (int i = 0; i < getNoticeListBean.getResult().size(); i++)
                    {
                        if (getNoticeListBean.getResult().get(i).isCheck())
                        {
                            mLists.add(getNoticeListBean.getResult().get(i).getID());
                            anyChecked = true;
                        }
                    }
                    // Unlike delete, marking read asks for no confirmation, whether for all
                    // notices or only the ticked ones.
                    if (!anyChecked)
                    {
                        batchReadOrDelete(1, 3, mLists, true);
                    } else
                    {
                        batchReadOrDelete(1, 3, mLists, false);
                    }
                }
                break;
        }
    }

    @Override
    protected void statisticsStartViewName()
    {
        // Same page name as in the end call so the two form one page session in the analytics.
        MobclickAgent.onPageStart("通知-赞与采纳");
    }

    @Override
    protected void statisticsEndViewName()
    {
        MobclickAgent.onPageEnd("通知-赞与采纳");
    }

    /**
     * Reports a single notice as read; both callbacks are empty, so the outcome is never shown and
     * the list is not reloaded here.
     */
    private void read(final int messageId)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("messageId", messageId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.UPDATE_MESSAGE_READ_STATUS, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback()
        {
            @Override
            public void loadSuccess(String json)
            {

            }

            @Override
            public void loadError()
            {

            }
        });
    }

    private void setMarkVisibility(boolean isShow)
    {
        // The mark bar holds the read-all and delete-all buttons and is shown only in edit mode.
        mRlMark.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * OpType 1 marks notices read and any other value deletes them, as the messages below show;
     * the type parameter hides the field, hence AssistAndAdoptionAct.this.type in the reload.
     */
    private void batchReadOrDelete(final int OpType, final int type, List<Integer> mLists, boolean isAll)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("OpType", OpType);
            jsonObject.put("type", type);
            jsonObject.put("IsAll", isAll);
            // A null list leaves messageIDs out; the callers here always pass a list, possibly
            // empty when IsAll is true.
            if (mLists != null)
            {
                JSONArray jsonArray = new JSONArray();
                for (int id : mLists)
                {
                    jsonArray.put(id);
                }
                jsonObject.put("messageIDs", jsonArray);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.SETMESSAGESREAD, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback()
        {
            @Override
            public void loadSuccess(String json)
            {
                if (OpType == 1)
                {
                    showText("标为已读成功!", Gravity.CENTER);
                } else
                {
                    showText("删除成功!", Gravity.CENTER);
                }
                // On success the screen leaves edit mode and reloads page 1; the fresh beans
                // replace the old ones, so no ticks remain.
                pageIndex = 1;
                mRightTitleText = "编辑";
                setRightTitleText(mRightTitleText);
                mIsEnable = false;
                mAdapter.notifyDataSetChanged();
                setMarkVisibility(false);
                getNotificationData(BaseApplication.user.getMemberId(), pageIndex, AssistAndAdoptionAct.this.type);
            }

            @Override
            public void loadError()
            {
                // On failure edit mode, ticks and list stay as they were, so the user can try
                // again.
                if (OpType == 1)
                {
                    showText("标为已读失败!", Gravity.CENTER);
                } else
                {
                    showText("删除失败!", Gravity.CENTER);
                }
            }
        });
    }

}
