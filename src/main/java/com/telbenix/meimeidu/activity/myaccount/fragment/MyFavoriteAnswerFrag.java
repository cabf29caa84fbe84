/*
 * Lists the answers the signed-in member has collected, in a pull-to-refresh list that loads one
 * page at a time through a GET request. initView finds the swipe layout and recycler and adds a
 * divider; initData, which depends on those views, attaches an adapter and requests page 1.
 * setListener maps pull-down to a reload from page 1 and pull-up to the next page, with
 * answerPageIndex shared between them and the response callback. Tapping a row opens
 * AnswerDetailActivity for that answer. The start and end hooks report the page name to analytics.
 */
package com.telbenix.meimeidu.activity.myaccount.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.AnswerDetailActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.CollectedOfAnswer;
import com.telbenix.meimeidu.listener.Callback;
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

public class MyFavoriteAnswerFrag extends BaseFragment{
    private RecyclerView rv_my_favorite_answer;
    private BaseRecyclerAdapter<CollectedOfAnswer.ResultBean> mAdapter;
    private SHSwipeRefreshLayout ssrl_my_favorite_answer;
    /**
     * Page last requested. A failed load-more decrements it so the same page is asked for again
     * next time.
     */
    private int answerPageIndex = 1; //答案页数
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_my_favorite_answer,null);
        ssrl_my_favorite_answer = view.findViewById(R.id.ssrl_my_favorite_answer);
        rv_my_favorite_answer = view.findViewById(R.id.rv_my_favorite_answer);
        // A 5 dp divider, converted to pixels with DensityUtil, is drawn between rows in a light
        // grey.
        rv_my_favorite_answer.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));
        return view;
    }

    @Override
    protected void initData() {
        rv_my_favorite_answer.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with a null list and is kept in mAdapter so the callback can fill it.
        rv_my_favorite_answer.setAdapter(mAdapter = new BaseRecyclerAdapter<CollectedOfAnswer.ResultBean>(context, null, R.layout.item_my_favorite_answer) {
            @Override
            protected void convert(BaseViewHolder helper, final CollectedOfAnswer.ResultBean item) {
                helper.setText(R.id.tv_favorite_answer_question_title,item.getTitle());
                // Both branches set the badge, so each bound row shows only its own item's
                // accepted state.
                if(item.isIsAdopt()){
                    helper.setVisible(R.id.tv_my_answer_be_accepted,true);
                }else {
                    helper.setVisible(R.id.tv_my_answer_be_accepted,false);
                }
                helper.setText(R.id.tv_favorite_answer_quetion_des,item.getContent());
                helper.setText(R.id.tv_favorite_answer_browse_num,item.getViewCount()+"");
                helper.setText(R.id.tv_favorite_answer_prise_num,item.getPraiseCount()+"");
                helper.setText(R.id.tv_favorite_answer_discuss_num,item.getReplyCount()+"");
                // A fresh listener is set on the whole row at each bind and captures that row's
                // item. The answer id goes out as the "ThemeId" extra and as the "answerId" extra,
                // both as strings, along with the member id and title.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), AnswerDetailActivity.class);
                        intent.putExtra("ThemeId",String.valueOf(item.getAnswerId()));
                        intent.putExtra("memberId",BaseApplication.user.getMemberId());
                        intent.putExtra("answerId",String.valueOf(item.getAnswerId()));
                        intent.putExtra("Title",item.getTitle());
                        startActivity(intent);
                    }
                });
            }
        });
        // The layout is not refreshing at this point, so the first page takes the callback's
        // append branch and finishes a load-more instead of a refresh.
        getAnswerData(answerPageIndex);//获取答案数据
        View emptyView = LayoutInflater.from(context).inflate(R.layout.act_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.addEmptyView(emptyView);
    }
    /**
     * Sends MemberId and PageIndex as string query parameters. It requires BaseApplication.user to
     * be set, because getMemberId is called on it. The callback copies the parsed results into
     * dataList, which is both the list handed to the adapter and the method's return value.
     */
    private List<CollectedOfAnswer.ResultBean> getAnswerData(int answerPageIndex) {
        final List<CollectedOfAnswer.ResultBean> dataList = new ArrayList<>();
        Map<String, String> getAnswerMap = new HashMap<>();
        getAnswerMap.put("MemberId", BaseApplication.user.getMemberId() + "");
        getAnswerMap.put("PageIndex", answerPageIndex + "");
        HttpUtils.getInstance().get(context, UrlAddress.COLLECTED_ANSWER, getAnswerMap, new Callback() {
            @Override
            public void loadSuccess(String json) {
                CollectedOfAnswer collectedOfAnswer = GsonUtils.getInstance()
                        .parseJson(json, CollectedOfAnswer.class);
                // Copies the page's results one by one into dataList, so the adapter receives that
                // list rather than the parsed object's own list.
                for (int i = 0; i < collectedOfAnswer.getResult().size(); i++) {
                    dataList.add(collectedOfAnswer.getResult().get(i));
                }
                // During a pull-down refresh the page replaces all rows; otherwise it is appended.
                if(ssrl_my_favorite_answer.isRefreshing()){
                    mAdapter.setData(dataList);
                    ssrl_my_favorite_answer.finishRefresh();
                }else {
                    mAdapter.notifyDataChangeAfterLoadMore(dataList,true);
                    ssrl_my_favorite_answer.finishLoadmore();
                }
            }
            @Override
            public void loadError() {
                if(ssrl_my_favorite_answer.isRefreshing()){
                    ssrl_my_favorite_answer.finishRefresh();
                }else {
                    // Rolls back onLoading's increment. For example, a failed fetch of page 4
                    // leaves the index at 3, so the next pull-up retries page 4.
                    MyFavoriteAnswerFrag.this.answerPageIndex--;
                    ssrl_my_favorite_answer.finishLoadmore();
                }
            }
        });
        return dataList;
    }
    @Override
    protected void setListener() {
        ssrl_my_favorite_answer.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts at page 1, which is why the refresh error path leaves
                // the index alone.
                answerPageIndex = 1;
                getAnswerData(answerPageIndex);
            }
            @Override
            public void onLoading() {
                // The index is raised before the request, so the error callback must lower it if
                // that page fails.
                answerPageIndex++;
                getAnswerData(answerPageIndex);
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
        MobclickAgent.onPageStart("我的收藏-答案");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("我的收藏-答案");
    }
}
