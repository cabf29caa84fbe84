/*
 * Shows a paged list of the answers written by the member whose id arrives as the "MemberID"
 * extra. initData builds the adapter and requests page 1. In each row, the question title opens
 * QuestionActivity and the answer text opens AnswerDetailActivity. Pull-to-refresh resets
 * answerPageIndex to 1, and pull-up load increments it. getMyAnswerData uses the swipe layout's
 * refreshing state to choose between replacing and appending results, and it steps the index back
 * when a load fails outside a refresh.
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
import com.telbenix.meimeidu.activity.main.answer.AnswerDetailActivity;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.CollectedOfAnswer;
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

public class MyAnswerAct extends BaseActivity {

    /**
     * The page number sent as PageIndex. The refresh listener sets it, and loadError reads and
     * corrects it.
     */
    private int answerPageIndex = 1;
    private SHSwipeRefreshLayout ssrl_my_answer;
    private RecyclerView rv_my_answer;
    private String from;
    /**
     * Created with null data, then replaced on refresh or appended on load-more.
     */
    private BaseRecyclerAdapter<CollectedOfAnswer.ResultBean> mAdapter;
    private String MemberID;

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_answer);
        ssrl_my_answer = (SHSwipeRefreshLayout) findViewById(R.id.ssrl_my_answer);
        rv_my_answer = (RecyclerView) findViewById(R.id.rv_my_answer);
        rv_my_answer.addItemDecoration(new RecycleViewDivider(this, 0, DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        MemberID = intent.getStringExtra("MemberID");
        // A null or different "from" gives the "TA的回答" title.
        if (from != null && from.equals("AccountDomesticConsumerAct")) {
            setMidleText(R.string.my_answer);
        } else {
            setMidleText("TA的回答");
        }
        rv_my_answer.setLayoutManager(new LinearLayoutManager(this));
        rv_my_answer.setAdapter(mAdapter = new BaseRecyclerAdapter<CollectedOfAnswer.ResultBean>(this, null, R.layout.item_my_favorite_answer) {
            @Override
            protected void convert(BaseViewHolder helper, final CollectedOfAnswer.ResultBean item) {
                helper.setText(R.id.tv_favorite_answer_question_title, item.getTitle());
                // Both branches set the visibility because RecyclerView reuses row views.
                // Otherwise a reused row could keep the accepted badge of an earlier item.
                if (item.isIsAdopt()) {
                    helper.setVisible(R.id.tv_my_answer_be_accepted, true);
                } else {
                    helper.setVisible(R.id.tv_my_answer_be_accepted, false);
                }
                // The answer content is rendered as HTML rather than shown as raw markup.
                helper.setText(R.id.tv_favorite_answer_quetion_des, Html.fromHtml(item.getContent()));
                // Concatenating with "" turns each numeric count into text.
                helper.setText(R.id.tv_favorite_answer_browse_num, "" + item.getViewCount());//浏览
                helper.setText(R.id.tv_favorite_answer_prise_num, "" + item.getPraiseCount());//点赞
                helper.setText(R.id.tv_favorite_answer_discuss_num, "" + item.getReplyCount());//点评
                helper.getView(R.id.tv_favorite_answer_quetion_des).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), AnswerDetailActivity.class);
                        // ThemeId and answerId both carry the answer id.
                        intent.putExtra("ThemeId", String.valueOf(item.getAnswerId()));
                        // Integer.parseInt runs only on tap, and it throws NumberFormatException
                        // when MemberID is null or not numeric.
                        intent.putExtra("memberId", Integer.parseInt(MemberID));
                        intent.putExtra("answerId", String.valueOf(item.getAnswerId()));//回答
                        intent.putExtra("Title", item.getTitle());//问题标题
                        startActivity(intent);
                    }
                });
				//进入答疑解惑的问题详情页面
                helper.getView(R.id.tv_favorite_answer_question_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyAnswerAct.this, QuestionActivity.class);
                        intent.putExtra("themeId", String.valueOf(item.getThemeId()));
                        startActivity(intent);
                    }
                });
            }
        });
        // This first request runs with no refresh in progress, so its result goes to the append
        // branch of loadSuccess.
        getMyAnswerData(answerPageIndex);
        View emptyView = getLayoutInflater().inflate(R.layout.act_empty_view,null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The adapter shows this view when the list has no items.
        mAdapter.addEmptyView(emptyView);
    }

    @Override
    protected void setListener() {
        ssrl_my_answer.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                answerPageIndex = 1;
                getMyAnswerData(answerPageIndex);
            }

            @Override
            public void onLoading() {
                // Incremented before the request, and loadError undoes this if the page fails.
                answerPageIndex++;
                getMyAnswerData(answerPageIndex);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }
        });
    }

    /**
     * The parameter shadows the field, so the callbacks reach the field through MyAnswerAct.this.
     */
    private void getMyAnswerData(int answerPageIndex) {
        Map<String, String> getAnswerMap = new HashMap<>();
        getAnswerMap.put("MemberId", MemberID);
        getAnswerMap.put("PageIndex", answerPageIndex + "");
        HttpUtils.getInstance().get(this, UrlAddress.MY_ANSWERS, getAnswerMap, new Callback() {
            @Override
            public void loadSuccess(String message) {
                CollectedOfAnswer collectedOfAnswer = GsonUtils.getInstance().parseJson(message, CollectedOfAnswer.class);
                // Only a pull-to-refresh replaces the list. Any other completion, including the
                // first load, appends and calls finishLoadmore.
                if (ssrl_my_answer.isRefreshing()) {//刷新的时候调用这个方法
                    mAdapter.setData(collectedOfAnswer.getResult());
                    ssrl_my_answer.finishRefresh();
                } else {
                    mAdapter.notifyDataChangeAfterLoadMore(collectedOfAnswer.getResult(), true);
                    ssrl_my_answer.finishLoadmore();
                }
            }

            @Override
            public void loadError() {
                if (ssrl_my_answer.isRefreshing()) {
                    ssrl_my_answer.finishRefresh();
                } else {
                    // Stepping back lets the next pull-up ask for the same page again. For
                    // example, if page 3 fails, the index returns to 2 and the next pull requests
                    // 3. A failed first load also lands here, leaving the index at 0, so the next
                    // pull-up asks for page 1.
                    MyAnswerAct.this.answerPageIndex--;
                    ssrl_my_answer.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        // The page name must match the one passed to onPageEnd for analytics pairing.
        MobclickAgent.onPageStart("我的回答");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("我的回答");
    }
}
