/*
 * Shows the member's past consultations as a paged list fetched from the server, with
 * pull-to-refresh and load-more. initView finds the views, initData installs the layout manager,
 * divider and row adapter, and setListener wires the swipe layout. Each resume calls refresh,
 * which requests page 1 only when the member id is non-zero. getHistoryList posts the page request
 * and, on success, either replaces or appends the adapter's rows depending on whether a load-more
 * is running. The shared mPage counter is reset by refresh, advanced by load-more and rolled back
 * when a load-more fails, and row taps open a text-chat or call screen unless the row's status is
 * 4.
 */
package com.telbenix.meimeidu.fragment.treehole;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.CallActivity;
import com.telbenix.meimeidu.activity.treehole.HistoryMessageActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.GetConsultingListBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

public class FragmentTreeHistory extends BaseFragment{


    private View mView;
    private RecyclerView mRecyclerView;
    private LinearLayout mLLHistoryList;
    private LinearLayout mLLNOHistoryList;
    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;
    /**
     * Page index of the most recent request; it starts at 1 and is written by refresh, by both
     * swipe callbacks and by the load-more error path.
     */
    int mPage = 1;
    private BaseRecyclerAdapter<GetConsultingListBean.ResultBean> mGetConsultingListBeanAdapter;
    /**
     * Holds only the latest parsed response, so it reflects one page, not the whole list on
     * screen.
     */
    private GetConsultingListBean mGetConsultingListBean;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_tree_history, null);
        mLLHistoryList = (LinearLayout) mView.findViewById(R.id.ll_history_list);
        mLLNOHistoryList = (LinearLayout) mView.findViewById(R.id.ll_no_history_list);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_tree_history);
            mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) mView.findViewById(R.id.sr_history_refresh);
        return mView;
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 10 dp divider in #E6E6E6 between rows; dip2px turns the 10 dp into pixels for the
        // screen's density.
        mRecyclerView.addItemDecoration(new
                RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(10), Color.parseColor("#E6E6E6")));
        // The adapter starts with no data; rows arrive only through setData or
        // notifyDataChangeAfterLoadMore in getHistoryList.
        mGetConsultingListBeanAdapter = new BaseRecyclerAdapter<GetConsultingListBean.ResultBean>(getContext(), null, R.layout.item_tree) {
            @Override
            protected void convert(final BaseViewHolder helper, final GetConsultingListBean.ResultBean item) {
                CircleImageView cv = (CircleImageView) helper.getView(R.id.iv_tree_head);
                Glide.with(FragmentTreeHistory.this.getContext()).load(item.getMemberImg()).apply(options).into(cv);
                helper.setText(R.id.tv_tree_nickname, item.getNickName());
                // Type 3 rows show the last comment and the text chat time; every other type shows
                // the remaining time and the voice time in the same two views.
                if (item.getType()==3) {
                    helper.setText(R.id.tv_tree_content, item.getLastComment());
                    helper.setText(R.id.tv_tree_time, item.getTextChatTime());
                } else {
                    helper.setText(R.id.tv_tree_content, item.getRemainingTime());
                    helper.setText(R.id.tv_tree_time, item.getVoiceTime());
                }
                selectID(item.getTag(), (ImageView) helper.getView(R.id.iv_tree_IdentityType));
                // This runs at bind time, before any tap, so the status label that the click
                // handler reads back from tv_tree_call_type is the one set here for this row.
                setCallType(item.getType(), item.getStatus(), (ImageView) helper.getView(R.id.iv_tree_call_type), (TextView) helper.getView(R.id.tv_tree_call_type));
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only types 3 and 4 open a screen, and any other type ignores the tap. A
                        // status of 4 shows a centred notice instead of opening. Both screens
                        // receive the row object and its status label and are started with request
                        // code 8.
                        if (item.getType()==3){
                            //说明是图文
                            if (item.getStatus()!=4) {
                                Intent intent = new Intent(getContext(), HistoryMessageActivity.class);
                                intent.putExtra("messageObj", item);
                                intent.putExtra("messageStatu", ((TextView) helper.getView(R.id.tv_tree_call_type)).getText().toString());
                                startActivityForResult(intent, 8);
                            }else {
                                showText("已过期无法进入!", Gravity.CENTER);
                            }
                        }else if (item.getType()==4){
                            //说明是电话
                            if (item.getStatus() != 4) {
                                Intent intent = new Intent(getContext(), CallActivity.class);
                                intent.putExtra("messageObj", item);
                                intent.putExtra("callStatu", ((TextView) helper.getView(R.id.tv_tree_call_type)).getText().toString());
                                // Marks the call screen as opened from this history list, which
                                // the text-chat branch does not pass.
                                intent.putExtra("isHistory", true);
                                startActivityForResult(intent, 8);
                            }else {
                                showText("已过期无法进入!", Gravity.CENTER);
                            }
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mGetConsultingListBeanAdapter);
    }

    @Override
    protected void setListener() {
        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and its response replaces the rows; load-more
                // first advances the counter, for example from 2 to 3, and its response is
                // appended.
                mPage = 1;
                getHistoryList(mPage);
            }

            @Override
            public void onLoading() {
                mPage++;
                getHistoryList(mPage);
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        // Start and end report the same page name, so the two analytics calls pair up for this
        // screen.
        MobclickAgent.onPageStart("树洞历史咨询列表");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("树洞历史咨询列表");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a row's screen shows fresh data.
        refresh();
    }

    public void refresh() {
        // A member id of 0 skips the request and shows the empty view; no swipe indicator is
        // finished on this path.
        if (BaseApplication.user.getMemberId()!=0) {
            mPage = 1;
            getHistoryList(mPage);
        }else {
            mLLHistoryList.setVisibility(View.GONE);
            mLLNOHistoryList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The body carries memberId, consultType fixed at 2 and the requested pageIndex. A
     * JSONException is only printed, and the body is still sent.
     */
    private void getHistoryList(final int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("consultType", 2);
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(getContext(), UrlAddress.GET_CONSULTING_LIST, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                mGetConsultingListBean = GsonUtils.getInstance().parseJson(json, GetConsultingListBean.class);
                // Only the first page decides between the list view and the empty view. An empty
                // later page keeps the list as it is. An empty first page stops the refresh and
                // returns early.
                if (pageIndex == 1) {
                    if (mGetConsultingListBean.getResult() == null || mGetConsultingListBean.getResult().size() == 0) {
                        mLLHistoryList.setVisibility(View.GONE);
                        mLLNOHistoryList.setVisibility(View.VISIBLE);
                        mSHSwipeRefreshLayout.finishRefresh();
                        return;
                    }
                    mLLNOHistoryList.setVisibility(View.GONE);
                    mLLHistoryList.setVisibility(View.VISIBLE);
                }
                // Append versus replace depends on the swipe layout's state, not on pageIndex. A
                // load-more response for page 3 is appended, while a pull-refresh or the
                // resume-triggered request goes through setData and replaces every row.
                if (mSHSwipeRefreshLayout.isLoading()) {
                    mGetConsultingListBeanAdapter.notifyDataChangeAfterLoadMore(mGetConsultingListBean.getResult(), true);
                } else {
                    mGetConsultingListBeanAdapter.setData(mGetConsultingListBean.getResult());
                }
                // A request started by refresh() from onResume has neither indicator active, so
                // nothing is finished for it.
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    mSHSwipeRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void loadError() {
                // On failure the indicators stop and a failed load-more takes back its page, so
                // the next one asks for it again. The rows and the visible view stay as they were.
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    // Example: a failed load-more of page 3 sets mPage back to 2, so the next
                    // onLoading asks for page 3 again.
                    mPage = pageIndex - 1;
                    mSHSwipeRefreshLayout.finishLoadmore();
                }
            }
        });
    }


    /**
     * 0 默认，1待开始，2进行中，3已解决，4已过期
     *
     * @param callStatus
     * @param imageView
     * @param textView
     */

    public void setCallType(int chatType, final int callStatus, final ImageView imageView, final TextView textView) {
        // Here "callStatus" is the status (1 to 4) and chatType is the consultation type. Statuses 1 and
        // 2 share one pair of icons and 3 and 4 share another; only the label differs. A chat type
        // other than 3 or 4 leaves the icon unchanged, and a status outside 1 to 4 changes neither
        // view.
        switch (callStatus) {
            case 1:
                //待开始
                if (chatType == 4) {
                    imageView.setImageResource(R.drawable.ic_tonghuazhong);
                } else if (chatType == 3) {
                    imageView.setImageResource(R.drawable.ic_jinxingzhong);
                }
                textView.setText("待开始");
                break;
            case 2:
                //进行中
                if (chatType == 4) {
                    imageView.setImageResource(R.drawable.ic_tonghuazhong);
                } else if (chatType == 3) {
                    imageView.setImageResource(R.drawable.ic_jinxingzhong);
                }
                textView.setText("进行中");
                break;
            // Status 4 is also the value for which the row click refuses to open a screen, so an
            // expired row still shows its icon and label but cannot be entered.
            case 3:
                //已解决
                if (chatType == 4) {
                    imageView.setImageResource(R.drawable.ic_yijieshu);
                } else if (chatType == 3) {
                    imageView.setImageResource(R.drawable.ic_yiguoqi);
                }
                textView.setText("已解决");
                break;
            case 4:
                //已过期
                if (chatType == 4) {
                    imageView.setImageResource(R.drawable.ic_yijieshu);
                } else if (chatType == 3) {
                    imageView.setImageResource(R.drawable.ic_yiguoqi);
                }
                textView.setText("已过期");
                break;
        }
    }


    /**
     * 设置身份
     *
     * @param id
     * @param imageView
     */
    public void selectID(int id, ImageView imageView) {
        // Only tags 6, 1 and 2 set an icon; any other tag leaves the image view as it was.
        switch (id) {
            case 6:
                imageView.setImageResource(R.drawable.ic_zhuanyerenshi);
                break;
            case 1:
                imageView.setImageResource(R.drawable.ic_putongyonghu);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_zhizhe);
                break;
        }
    }

}
