/*
 * Shows a paged list of the questions posted by the member whose id arrives as the "MemberID"
 * extra. Every row opens QuestionActivity with that question's themeId. Data loads in onResume,
 * which restarts at page 1. The refresh listener sets questionPageIndex, and getQuestionData reads
 * the swipe layout's refreshing and loading states. From them it replaces the list, appends to it,
 * or replaces it after a plain resume load.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.ThemesByMember;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

public class MyAskQuestionAct extends BaseActivity {
    /**
     * The page sent as PageIndex. onResume, the refresh listener and loadError all change it.
     */
    private int questionPageIndex = 1;
    private SHSwipeRefreshLayout ssrl_my_ask_question;
    private RecyclerView rv_my_ask_question;
    private String from;
    /**
     * Starts with null data, so the list is empty until the first response arrives.
     */
    private BaseRecyclerAdapter<ThemesByMember.ResultBean> mAdapter;
    private Intent intent;
    private String MemberID;


    @Override
    protected void initView() {
        setContentView(R.layout.act_my_ask_question);
        ssrl_my_ask_question = (SHSwipeRefreshLayout) findViewById(R.id.ssrl_my_ask_question);
        rv_my_ask_question = (RecyclerView) findViewById(R.id.rv_my_ask_question);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        from = intent.getStringExtra("from");
        MemberID = intent.getStringExtra("MemberID");
        setLeftTitleImage(R.drawable.fanhui);
        // Only a non-null "from" other than "AccountDomesticConsumerAct" gives "TA的提问". A missing
        // extra shows "我的提问".
        if (from != null && !from.equals("AccountDomesticConsumerAct")) {
            setMidleText("TA的提问");
        } else {
            setMidleText("我的提问");
        }
        rv_my_ask_question.setLayoutManager(new LinearLayoutManager(this));
        rv_my_ask_question.addItemDecoration(new RecycleViewDivider(this, 0, DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));
        rv_my_ask_question.setAdapter(mAdapter = new BaseRecyclerAdapter<ThemesByMember.ResultBean>(this, null, R.layout.item_my_favorite_question) {
            @Override
            protected void convert(BaseViewHolder helper, final ThemesByMember.ResultBean item) {
                helper.setText(R.id.tv_question_browse_num, "" + item.getViewCount());//浏览
                helper.setText(R.id.tv_question_discuss_num, "" + item.getReplyCount());//回复
                //处理是否悬赏
                if (item.isIsReward()){//true
                    // Reward questions use a separate title view. Each bind sets both views'
                    // visibility because rows are reused.
                    helper.getView(R.id.tv_question_title).setVisibility(View.GONE);
                    helper.getView(R.id.tv_question_title_reward).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_question_title_reward, Html.fromHtml(item.getTitle()));
                }else {//false
                    helper.getView(R.id.tv_question_title_reward).setVisibility(View.GONE);
                    helper.getView(R.id.tv_question_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_question_title, Html.fromHtml(item.getTitle()));
                }
                // The whole row is the click target, not just the title.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyAskQuestionAct.this, QuestionActivity.class);
                        intent.putExtra("themeId", String.valueOf(item.getThemeId()));
                        // MemberID is passed on unchanged and may be null if the extra was absent.
                        intent.putExtra("MemberID",MemberID);
                        startActivity(intent);
                    }
                });
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.act_empty_view,null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter shows this view when the list has no items.
        mAdapter.addEmptyView(emptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, including the first start, so returning from QuestionActivity
        // starts the list again at the first page.
        questionPageIndex = 1;
        getQuestionData(questionPageIndex);
    }

    /**
     * The parameter shadows the field, so loadError reaches the field through
     * MyAskQuestionAct.this.
     */
    private void getQuestionData(int questionPageIndex) {
        Map<String, String> getAnswerMap = new HashMap<>();
        getAnswerMap.put("MemberId", MemberID);
        getAnswerMap.put("PageIndex", questionPageIndex + "");
        HttpUtils.getInstance().get(this, UrlAddress.MY_THEMES, getAnswerMap, new Callback() {
            @Override
            public void loadSuccess(String message) {
                ThemesByMember myThemes = GsonUtils.getInstance().parseJson(message, ThemesByMember.class);
                // Three cases: a refresh replaces the list, a load-more appends to it, and a load
                // from onResume also replaces it.
                if (ssrl_my_ask_question.isRefreshing()) {//刷新的时候调用这个方法
                    mAdapter.setData(myThemes.getResult());
                    ssrl_my_ask_question.finishRefresh();
                } else if (ssrl_my_ask_question.isLoading()) {
                    mAdapter.notifyDataChangeAfterLoadMore(myThemes.getResult(), true);
                    ssrl_my_ask_question.finishLoadmore();
                } else {
                    // Replacing here means that after a resume the list shows only page 1, even if
                    // more pages had been loaded.
                    mAdapter.setData(myThemes.getResult());
                    ssrl_my_ask_question.finishRefresh();
                }
            }

            @Override
            public void loadError() {
                // A failed load from onResume matches neither branch, so the list keeps its
                // earlier items and the index stays 1.
                if (ssrl_my_ask_question.isRefreshing()) {
                    ssrl_my_ask_question.finishRefresh();
                } else if (ssrl_my_ask_question.isLoading()) {
                    // Undoes the increment from onLoading. For example, if page 2 fails, the index
                    // returns to 1 and the next pull requests 2 again.
                    MyAskQuestionAct.this.questionPageIndex--;
                    ssrl_my_ask_question.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        ssrl_my_ask_question.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from the first page, and loadSuccess then replaces
                // the list.
                questionPageIndex = 1;
                getQuestionData(questionPageIndex);
            }

            @Override
            public void onLoading() {
                // Incremented before the request, and loadError steps it back if the page fails.
                questionPageIndex++;
                getQuestionData(questionPageIndex);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_title://返回键
                finish();
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        // The page name must match the one passed to onPageEnd for analytics pairing.
        MobclickAgent.onPageStart("我的提问");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("我的提问");
    }
}
