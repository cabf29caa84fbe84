/*
 * Home tab showing lists of questions. initView builds the title bar and two lists; initData
 * creates the category and question adapters and asks for the categories. The first category to
 * arrive starts the first question request. mCategoryId, mSubCategoryId and mPage are shared
 * state: selectCategory and the pull listener set them, getQuestionListData sends them, and the
 * category adapter colours its items by mCategoryId. Whether a response is appended or replaces
 * the list follows the swipe layout's load-more state. onResume reloads the avatar and the unread
 * badge every time the tab returns.
 */
package com.telbenix.meimeidu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.activity.main.answer.MoreLabelActivity;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.activity.msgnotification.MessageNotificationAct;
import com.telbenix.meimeidu.activity.myaccount.AccountDomesticConsumerAct;
import com.telbenix.meimeidu.activity.myaccount.AccountWiseAct;
import com.telbenix.meimeidu.activity.search.SearchActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.GetHasNoReadMessageBean;
import com.telbenix.meimeidu.bean.GetThemeCategoriesBean;
import com.telbenix.meimeidu.bean.SearchThemesBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.net.UrlAddress;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 * Title bar: the avatar opens the member's account (the login screen for a guest), the search box
 * SearchActivity, the message icon MessageNotificationAct, with the number of unread messages on
 * it. Below: the categories in a strip, "全部" opens MoreLabelActivity to pick a sub-category, and
 * the questions of the chosen one (ThemesByCategory), pulled down to refresh and up for the next
 * page. A question opens QuestionActivity.
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for MoreLabelActivity. It is checked in onActivityResult, so only that screen's
     * result changes the category.
     */
    private static final int REQUEST_MORE_LABEL = 1;
    private View mView;
    private CircleImageView mIvHead;
    private TextView mTvSearch;
    private RelativeLayout mRlMessage;
    private TextView mTvMsgCount;
    private RecyclerView mRvLabel;
    private TextView mTvLabelAll;
    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;
    private RecyclerView mRvQuestion;
    private BaseRecyclerAdapter<GetThemeCategoriesBean.ResultBean> mLabelAdapter;
    private BaseRecyclerAdapter<SearchThemesBean.ResultBean> mQuestionAdapter;
    /**
     * The category whose questions are listed. The strip paints the item with this id blue. It
     * stays 0 until the categories arrive.
     */
    private int mCategoryId;
    private int mSubCategoryId;//0: 该栏目下全部问题
    /**
     * One-based page sent as PageIndex. It is reset to 1 on refresh or on a new category and
     * raised by one for each load-more pull.
     */
    private int mPage = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        mIvHead = (CircleImageView) mView.findViewById(R.id.iv_home_head);
        mTvSearch = (TextView) mView.findViewById(R.id.tv_home_search);
        mRlMessage = (RelativeLayout) mView.findViewById(R.id.rl_home_message);
        mTvMsgCount = (TextView) mView.findViewById(R.id.tv_home_msg_count);
        mRvLabel = (RecyclerView) mView.findViewById(R.id.rv_home_label);
        mTvLabelAll = (TextView) mView.findViewById(R.id.tv_home_label_all);
        mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) mView.findViewById(R.id.sr_home_refresh);
        mRvQuestion = (RecyclerView) mView.findViewById(R.id.rv_home_question);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the categories scroll sideways as a strip; the question list below keeps
        // the default vertical manager.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLabel.setLayoutManager(linearLayoutManager);
        mRvQuestion.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 5dp gap, converted to pixels and drawn in #E6E6E6 grey, between question rows.
        mRvQuestion.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));
        return mView;
    }

    @Override
    protected void initData() {
        // Starts with no data; getLabelData fills it once the categories come back.
        mRvLabel.setAdapter(mLabelAdapter = new BaseRecyclerAdapter<GetThemeCategoriesBean.ResultBean>(getContext(), null, R.layout.item_tree_label) {
            @Override
            protected void convert(BaseViewHolder helper, final GetThemeCategoriesBean.ResultBean item) {
                helper.setText(R.id.tv_tree_label, item.getTitle());
                // 选中的栏目为蓝色
                ((TextView) helper.getView(R.id.tv_tree_label)).setTextColor(Color.parseColor(item.getCategoryId() == mCategoryId ? "#48a2ff" : "#666666"));
                Glide.with(FragmentHome.this).load(item.getIconBig()).into((ImageView) helper.getView(R.id.iv_tree_label));
                // The listener is set on every bind, so a recycled item always selects the
                // category it currently shows.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a category lists all its questions: sub-category 0, page 1, with
                        // the progress dialog.
                        selectCategory(item.getCategoryId(), 0);
                    }
                });
            }
        });
        mRvQuestion.setAdapter(mQuestionAdapter = new BaseRecyclerAdapter<SearchThemesBean.ResultBean>(getContext(), null, R.layout.item_home_question) {
            @Override
            protected void convert(BaseViewHolder helper, final SearchThemesBean.ResultBean item) {
                // Title and content go through Html.fromHtml, so markup sent by the server is
                // rendered instead of shown as tags.
                helper.setText(R.id.tv_home_title, Html.fromHtml(item.getTitle()));
                helper.setText(R.id.tv_home_content, Html.fromHtml(item.getContent()));
                helper.setText(R.id.tv_home_look, "浏览 " + item.getViewCount());
                helper.setText(R.id.tv_home_message, "回答 " + item.getReplyCount());
                // The reward tag is visible only for rewarded questions.
                helper.setVisible(R.id.tv_home_reward, item.isIsReward());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), QuestionActivity.class);
                        // ObjectId is used when it is not 0, otherwise ThemeId. For example,
                        // ObjectId 0 and ThemeId 12 send themeId "12". The id always travels as a
                        // String extra.
                        if (item.getObjectId() != 0) {
                            intent.putExtra("themeId", String.valueOf(item.getObjectId()));
                        } else {
                            intent.putExtra("themeId", String.valueOf(item.getThemeId()));
                        }
                        startActivity(intent);
                    }
                });
            }
        });
        // An empty view, stretched to fill the list, is given to the question adapter for when
        // there are no questions to show.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.act_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mQuestionAdapter.addEmptyView(emptyView);
        // Only the categories are requested here; the question list follows once the first
        // category is selected.
        getLabelData();
    }

    @Override
    protected void setListener() {
        mIvHead.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mRlMessage.setOnClickListener(this);
        mTvLabelAll.setOnClickListener(this);
        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1 and replaces the list, without the progress dialog;
                // finishRefresh in the callback ends the pull.
                mPage = 1;
                getQuestionListData(false);
            }

            @Override
            public void onLoading() {
                // Pull-up asks for the next page, for example page 2 after the first. An empty
                // answer sets the page number back.
                mPage++;
                getQuestionListData(false);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The member may have logged in, out or read messages meanwhile.
        Glide.with(this).load(BaseApplication.user.getHeadPortrait()).apply(options).into(mIvHead);
        getHasNoReadMessage();
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("首页问答");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("首页问答");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_home_head://我的账户
                // A guest with member id 0 goes to login. Identity type 2 or 6 goes to one account
                // screen, and any other type to the other.
                if (BaseApplication.user.getMemberId() == 0) {
                    intent = new Intent(getContext(), LoginOrRegisterActivity.class);
                } else if (BaseApplication.user.getIdentityType() == 2 || BaseApplication.user.getIdentityType() == 6) {
                    intent = new Intent(getContext(), AccountWiseAct.class);//智者、专业人士
                } else {
                    intent = new Intent(getContext(), AccountDomesticConsumerAct.class);//普通用户、未选身份
                }
                startActivity(intent);
                break;
            case R.id.tv_home_search://搜索
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.rl_home_message://消息
                // Messages need a logged-in member, so a guest is sent to login instead.
                if (BaseApplication.user.getMemberId() == 0) {
                    startActivity(new Intent(getContext(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MessageNotificationAct.class));
                    // MessageNotificationAct plays the matching exit animation.
                    startAnim();
                }
                break;
            case R.id.tv_home_label_all://全部栏目
                // The pick comes back through onActivityResult under REQUEST_MORE_LABEL.
                startActivityForResult(new Intent(getContext(), MoreLabelActivity.class), REQUEST_MORE_LABEL);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MoreLabelActivity finishes with code 1: "pos" is the category's place in the strip, "one"
        // its id and "two" the id of the sub-category picked.
        if (requestCode == REQUEST_MORE_LABEL && resultCode == 1 && data != null) {
            // The strip is scrolled before the selection, so the chosen category is in view when
            // it is recoloured.
            mRvLabel.scrollToPosition(data.getIntExtra("pos", 0));
            selectCategory(data.getIntExtra("one", 0), data.getIntExtra("two", 0));
        }
    }

    /**
     * Lists the first page of the category (of one sub-category when subCategoryId is not 0).
     */
    private void selectCategory(int categoryId, int subCategoryId) {
        mCategoryId = categoryId;
        mSubCategoryId = subCategoryId;
        // Redraws the strip so the blue item follows the new mCategoryId.
        mLabelAdapter.notifyDataSetChanged();
        // The page is reset before the request because getQuestionListData reads mPage.
        mPage = 1;
        // Passing true shows the progress dialog, since no pull is under way to show progress.
        getQuestionListData(true);
    }

    /**
     * 获取栏目，列出第一个栏目的问题
     */
    private void getLabelData() {
        // A GET with no parameters.
        HttpUtils.getInstance().get(getContext().getApplicationContext(), UrlAddress.GETTHEMECATEGORIES, null, new Callback() {
            @Override
            public void loadSuccess(String json) {
                GetThemeCategoriesBean getThemeCategoriesBean = GsonUtils.getInstance().parseJson(json, GetThemeCategoriesBean.class);
                // An empty or unparsable answer leaves the strip empty and requests no questions;
                // a failed request is also silent.
                if (getThemeCategoriesBean != null && getThemeCategoriesBean.getResult() != null && getThemeCategoriesBean.getResult().size() > 0) {
                    mLabelAdapter.setData(getThemeCategoriesBean.getResult());
                    selectCategory(getThemeCategoriesBean.getResult().get(0).getCategoryId(), 0);
                }
            }

            @Override
            public void loadError() {
            }
        });
    }

    /**
     * 获取问题列表：page 1 replaces the list, a load-more page is added to it.
     */
    private void getQuestionListData(final boolean isShowDialog) {
        Map<String, String> map = new HashMap<>();
        // Every value is sent as a string. For category 3, all sub-categories and page 2, the
        // request sends CategoryId "3", SubCategoryId "0", IsGetAll "false" and PageIndex "2".
        map.put("CategoryId", "" + mCategoryId);
        map.put("SubCategoryId", "" + mSubCategoryId);
        map.put("IsGetAll", "" + false);
        map.put("PageIndex", "" + mPage);
        if (isShowDialog) {
            showProgressDialog();
        }
        HttpUtils.getInstance().get(getContext().getApplicationContext(), UrlAddress.THEMES_BY_CATEGORY, map, new Callback() {
            @Override
            public void loadSuccess(String json) {
                SearchThemesBean searchThemesBean = GsonUtils.getInstance().parseJson(json, SearchThemesBean.class);
                // A response that fails to parse is handled like an empty page.
                List<SearchThemesBean.ResultBean> result = searchThemesBean == null ? null : searchThemesBean.getResult();
                // Whether the answer is appended or replaces the list follows the swipe layout's
                // load-more state, not mPage.
                if (mSHSwipeRefreshLayout.isLoading()) {
                    // For example, if page 3 comes back empty, mPage drops to 2, so the next
                    // pull-up raises it to 3 again.
                    if (result == null || result.size() == 0) {
                        // The next pull asks for the same page again.
                        mPage--;
                        showText("没有更多了...", Gravity.CENTER);
                    }
                    // The result is passed on even when it is null or empty.
                    mQuestionAdapter.notifyDataChangeAfterLoadMore(result, true);
                    mSHSwipeRefreshLayout.finishLoadmore();
                } else {
                    // On a refresh or a new category, this page replaces the whole list, even when
                    // it is null.
                    mQuestionAdapter.setData(result);
                    mSHSwipeRefreshLayout.finishRefresh();
                }
                // The dialog is closed only when this call opened it.
                if (isShowDialog) {
                    closeProgressDialog();
                }
            }

            @Override
            public void loadError() {
                // On failure both pull states are ended, whichever one was active.
                mSHSwipeRefreshLayout.finishRefresh();
                mSHSwipeRefreshLayout.finishLoadmore();
                if (isShowDialog) {
                    closeProgressDialog();
                }
            }
        });
    }

    /**
     * 未读消息数：通知、私信和点赞采纳之和，游客不查询
     */
    private void getHasNoReadMessage() {
        if (BaseApplication.user.getMemberId() == 0) {
            // Hiding the badge means a member who has just logged out sees no stale count.
            mTvMsgCount.setVisibility(View.GONE);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(getContext().getApplicationContext(), UrlAddress.GET_HAS_NO_READ_MESSAGE, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                GetHasNoReadMessageBean getHasNoReadMessageBean = GsonUtils.getInstance().parseJson(result, GetHasNoReadMessageBean.class);
                // An answer that cannot be parsed leaves the badge as it was.
                if (getHasNoReadMessageBean == null || getHasNoReadMessageBean.getResult() == null) {
                    return;
                }
                GetHasNoReadMessageBean.ResultBean resultBean = getHasNoReadMessageBean.getResult();
                // Each number is added only when its flag is set. For example, notices true with
                // 2, private messages false with 5 and praise true with 1 give a badge of 3.
                int count = 0;
                if (resultBean.isUnreadNotice()) {
                    count += resultBean.getUnreadNoticeNumber();
                }
                if (resultBean.isUnreadPersonalMessage()) {
                    count += resultBean.getUnreadPersonalMessageNumber();
                }
                if (resultBean.isUnreadPraise()) {
                    count += resultBean.getUnreadPraiseNumber();
                }
                // A total of zero hides the badge instead of showing "0".
                if (count > 0) {
                    mTvMsgCount.setText(String.valueOf(count));
                    mTvMsgCount.setVisibility(View.VISIBLE);
                } else {
                    mTvMsgCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void loadError() {
            }
        });
    }
}
