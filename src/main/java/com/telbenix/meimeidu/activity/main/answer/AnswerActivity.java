/*
 * Shows a paged list of question themes for the current member and opens QuestionActivity for the
 * tapped theme. getData asks the server for one page and returns a list that its callback fills
 * later; the first call supplies the adapter's initial, still empty, list and shows the progress
 * dialog. Pull-to-refresh resets to page 1 and replaces the list, while pull-to-load-more requests
 * the next page and appends it. The refresh layout's own refreshing or loading state is what tells
 * the callback which of these to do.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.AnswerThemesBean;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * Description:回答
 */
public class AnswerActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * One-based index of the last requested page. Refresh resets it, load-more increments it, and
     * a failed load-more steps it back.
     */
    private int mPage = 1;
    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;
    private BaseRecyclerAdapter<AnswerThemesBean.ResultBean> mAnswerThemesBeanBaseRecyclerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_answer);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_answer);
        mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.sr_answer_refresh);
    }

    @Override
    protected void initData() {
        setMidleText("回答");
        setLeftTitleImage(R.drawable.fanhui);
        // Draws a 5dp light grey divider between rows, with the height converted to pixels by
        // DensityUtil.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAnswerThemesBeanBaseRecyclerAdapter = new BaseRecyclerAdapter<AnswerThemesBean.ResultBean>(this, getData(mPage, true), R.layout.item_answer) {
            @Override
            protected void convert(BaseViewHolder helper, final AnswerThemesBean.ResultBean item) {
                helper.setText(R.id.tv_answer_title, item.getTitle());
                helper.setText(R.id.tv_answer_clock, item.getInterval());
                helper.setText(R.id.tv_answer_like, String.valueOf(item.getViewCount()));
                helper.setText(R.id.tv_answer_message, String.valueOf(item.getReplyCount()));
                helper.setText(R.id.tv_answer_content, item.getContent());
                if (item.isIsReward()) {
                    helper.getView(R.id.iv_reward).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_reward).setVisibility(View.GONE);
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AnswerActivity.this, QuestionActivity.class);
                        // The theme id is passed as a string under the "themeId" key.
                        intent.putExtra("themeId", String.valueOf(item.getThemeId()));
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page; the callback then replaces the
                // adapter data with that page.
                mPage = 1;
                getData(mPage, false);
            }

            @Override
            public void onLoading() {
                // Example: after pages 1 and 2 are shown, mPage is 2, so this requests page 3. If
                // that request fails, loadError sets mPage back to 2, and the next pull requests
                // page 3 again.
                mPage++;
                getData(mPage, false);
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
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("回答页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("回答页");
    }

    /**
     * Returns at once with an empty list; the HTTP callback later fills that same list and hands
     * it to the adapter, so callers must not expect items in the returned value. isShow decides
     * whether the blocking progress dialog appears, and only the first load passes true.
     */
    public List<AnswerThemesBean.ResultBean> getData(int page, boolean isShow) {
        if (isShow) {
            showProgressDialog();
        }
        final List<AnswerThemesBean.ResultBean> resultBeanArrayList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("MemberId", String.valueOf(BaseApplication.user.getMemberId()));
        map.put("PageIndex", String.valueOf(page));
        HttpUtils.getInstance().get(getApplicationContext(), UrlAddress.ANSWER_THEMES, map, new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    AnswerThemesBean answerThemesBean = GsonUtils.getInstance().parseJson(json, AnswerThemesBean.class);
                    if (answerThemesBean.isIsOperationSuccess()) {
                        // An empty page shows a message chosen by the layout state: "no more"
                        // while loading more, "no data" while refreshing, and nothing on the first
                        // load.
                        if (answerThemesBean.getResult() == null || answerThemesBean.getResult().size() == 0) {
                            if (mSHSwipeRefreshLayout.isLoading()) {
                                showText("没有更多了...", Gravity.CENTER);
                            } else if (mSHSwipeRefreshLayout.isRefreshing()) {
                                showText("暂无数据", Gravity.CENTER);
                            }
                        } else {
                            resultBeanArrayList.addAll(answerThemesBean.getResult());
                        }

                        // A refresh or the first load replaces the adapter contents with this
                        // page. Load-more appends it through notifyDataChangeAfterLoadMore,
                        // passing true.
                        if (mSHSwipeRefreshLayout.isRefreshing()) {
                            mAnswerThemesBeanBaseRecyclerAdapter.setData(resultBeanArrayList);
                        } else if (mSHSwipeRefreshLayout.isLoading()) {
                            mAnswerThemesBeanBaseRecyclerAdapter.notifyDataChangeAfterLoadMore(resultBeanArrayList, true);
                        } else {
                            mAnswerThemesBeanBaseRecyclerAdapter.setData(resultBeanArrayList);
                        }
                    } else {
                        showText(answerThemesBean.getErrorMessage(), Gravity.CENTER);
                    }
                    // Ends whichever pull is active. Outside a refresh, finishLoadmore is called,
                    // and this also covers the first load.
                    if (mSHSwipeRefreshLayout.isRefreshing()) {
                        mSHSwipeRefreshLayout.finishRefresh();
                    } else {
                        mSHSwipeRefreshLayout.finishLoadmore();
                    }
                    closeProgressDialog();
                } else {
                    // An empty response body is handled exactly like a network failure.
                    loadError();
                }
            }

            @Override
            public void loadError() {
                showText("网络异常,请稍后重试!", Gravity.CENTER);
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    // Undoes the increment from onLoading so the failed page is requested again on
                    // the next pull.
                    mPage--;
                    mSHSwipeRefreshLayout.finishLoadmore();
                }
                closeProgressDialog();
            }
        });
        return resultBeanArrayList;
    }
}
