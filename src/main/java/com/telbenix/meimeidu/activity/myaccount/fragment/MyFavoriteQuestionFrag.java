/*
 * Displays the questions the signed-in member has collected, in a pull-to-refresh list paged
 * through GET requests. initView finds the swipe layout and recycler and gives the recycler its
 * layout manager and divider. initData, which needs those views, binds each question's counts and
 * title and requests page 1. Pull-down reloads from page 1 and pull-up fetches the next page
 * through setListener; questionPageIndex is shared by these handlers and the response callback. A
 * tap on a row opens QuestionActivity for that question's theme id.
 */
package com.telbenix.meimeidu.activity.myaccount.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.ThemesByMember;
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

public class MyFavoriteQuestionFrag extends BaseFragment {
    private RecyclerView rv_my_favorite_question;
    private SHSwipeRefreshLayout ssrl_my_favorite_question;
    private BaseRecyclerAdapter<ThemesByMember.ResultBean> mAdapter;
    /**
     * Page last requested, starting at 1. Pull-up raises it before the request, and a failed
     * load-more lowers it again.
     */
    private int questionPageIndex = 1;  // 问题页数
    private View view;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.frag_my_favorite_question, null);
        ssrl_my_favorite_question =view.findViewById(R.id.ssrl_my_favorite_question);
        rv_my_favorite_question = view.findViewById(R.id.rv_my_favorite_question);
        // The layout manager is set here in initView rather than in initData, so the recycler
        // already has one when the adapter is attached.
        rv_my_favorite_question.setLayoutManager(new LinearLayoutManager(context));
        rv_my_favorite_question.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));
        return view;
    }

    @Override
    protected void initData() {
        rv_my_favorite_question.setAdapter(mAdapter = new BaseRecyclerAdapter<ThemesByMember.ResultBean>(context, null, R.layout.item_my_favorite_question) {
            @Override
            protected void convert(BaseViewHolder helper, final ThemesByMember.ResultBean item) {
                // The plain title is set on every bind before the reward check decides whether
                // that view is shown.
                helper.setText(R.id.tv_question_title,item.getTitle());
                helper.setText(R.id.tv_question_browse_num,item.getViewCount()+"");
                helper.setText(R.id.tv_question_discuss_num,item.getReplyCount()+"");
                // The reward flag decides which of the two title views is visible. Both branches
                // set both visibilities, so a bound row never keeps the previous item's state. The
                // reward title is rendered through Html.fromHtml, so markup in the title is
                // interpreted.
                if(item.isIsReward()){
                    helper.getView(R.id.tv_question_title).setVisibility(View.GONE);
                    helper.getView(R.id.tv_question_title_reward).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_question_title_reward, Html.fromHtml(item.getTitle()));
                }else {
                    helper.getView(R.id.tv_question_title_reward).setVisibility(View.GONE);
                    helper.getView(R.id.tv_question_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_question_title_reward, Html.fromHtml(item.getTitle()));
                }
                // The listener is set again at each bind and captures that row's item, sending its
                // theme id as a string "themeId" extra.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), QuestionActivity.class);
                        intent.putExtra("themeId",String.valueOf(item.getThemeId()));
                        startActivity(intent);
                    }
                });
            }
        });
        // The layout is not refreshing at this point, so page 1 is appended through the callback's
        // load-more branch.
        getQuestionData(questionPageIndex); //获取收藏的问题数据
        View emptyView = LayoutInflater.from(context).inflate(R.layout.act_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.addEmptyView(emptyView);
    }

    @Override
    protected void setListener() {
        ssrl_my_favorite_question.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down resets paging to the first page before the request.
                questionPageIndex = 1;
                getQuestionData(questionPageIndex);
            }

            @Override
            public void onLoading() {
                questionPageIndex++;
                getQuestionData(questionPageIndex);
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
        MobclickAgent.onPageStart("我的收藏-问题");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("我的收藏-问题");
    }

    /**
     *获取问答数据
     */
    public List<ThemesByMember.ResultBean> getQuestionData(int questionPageIndex) {
        // This list collects the page's results inside the callback. The same list is passed to
        // the adapter and returned to the caller.
        final List<ThemesByMember.ResultBean> dataList = new ArrayList<>();
        Map<String, String> getQuestionMap = new HashMap<>();
        // MemberId and PageIndex are sent as string query parameters. BaseApplication.user must be
        // set, because getMemberId is called on it.
        getQuestionMap.put("MemberId", BaseApplication.user.getMemberId() + "");
        getQuestionMap.put("PageIndex", questionPageIndex + "");
        HttpUtils.getInstance().get(context, UrlAddress.COLLECTED_OF_QUESTION, getQuestionMap, new Callback() {
            @Override
            public void loadSuccess(String json) {
                ThemesByMember collectedOfQuestion = GsonUtils.getInstance().parseJson(json, ThemesByMember.class);
                for (int i = 0; i < collectedOfQuestion.getResult().size(); i++) {
                    dataList.add(collectedOfQuestion.getResult().get(i));
                }
                // The swipe layout's refresh state picks the mode: a pull-down replaces every row,
                // and anything else appends the page.
                if(ssrl_my_favorite_question.isRefreshing()){
                    mAdapter.setData(dataList);
                    ssrl_my_favorite_question.finishRefresh();
                }else {
                    mAdapter.notifyDataChangeAfterLoadMore(dataList,true);
                    ssrl_my_favorite_question.finishLoadmore();
                }
            }

            @Override
            public void loadError() {
                if(ssrl_my_favorite_question.isRefreshing()){
                    ssrl_my_favorite_question.finishRefresh();
                }else {
                    // Undoes onLoading's increment so the failed page is requested again. For
                    // example, a failure on page 2 sets the index back to 1, and the next pull-up
                    // asks for 2.
                    MyFavoriteQuestionFrag.this.questionPageIndex--;
                    ssrl_my_favorite_question.finishLoadmore();
                }
            }
        });
        return dataList;
    }
}
