/*
 * Shows a paged list of comments on one answer, whose id arrives in the "answerId" intent extra.
 * initView binds the views and reads the id. initData builds the adapter and asks for page 1 with
 * a progress dialog, and setListener wires pull-to-refresh and pull-to-load-more to getData.
 * getData's callback and the listener share mPage, and the refresh layout's current state decides
 * whether a page replaces or extends the list. Each row can open a reply screen or a dialogue
 * screen keyed by its comment id, and the title's right button opens an add-comment screen whose
 * OK result reloads page 1.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.CommentsBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

public class CommentActivity extends BaseActivity {

    private RecyclerView mRvComment;
    /**
     * Holds the last parsed response; each getData callback overwrites it, so it only reflects the
     * most recent page.
     */
    CommentsBean mCommentsBean;
    private BaseRecyclerAdapter<CommentsBean.ResultBean> mResultBeanBaseRecyclerAdapter;
    /**
     * Number of the last requested page, starting at 1; refresh resets it, load-more raises it
     * before asking, and a failed load-more steps it back.
     */
    int mPage = 1;//页数
    private LinearLayout mLLNoData;
    private Intent mIntent;
    private String answerId;

    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_comment);
        mRvComment = (RecyclerView) findViewById(R.id.rv_comment);
        //添加边界线
        mRvComment.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(3), Color.parseColor("#E6E6E6")));
        //刷新控件
        mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.sr_comment_refresh);
        mLLNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        //意图获取id
        mIntent = getIntent();
        // Read once here; every later request, including the reload after returning from the
        // add-comment screen, reuses this value.
        answerId = mIntent.getStringExtra("answerId");

    }

    @Override
    protected void initData() {
        setMidleText("评论");
        //添加按钮
        setRightTitleImage(R.drawable.ic_jiahao);
        //返回按钮
        setLeftTitleImage(R.drawable.fanhui);
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list and is filled only by getData; the field keeps it so
        // the callbacks can replace or append items.
        mRvComment.setAdapter(mResultBeanBaseRecyclerAdapter = new BaseRecyclerAdapter<CommentsBean.ResultBean>(this, null, R.layout.item_comment) {
            @Override
            protected void convert(BaseViewHolder helper, final CommentsBean.ResultBean item) {
                CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.cv_head_comment);
                CircleImageView circleImageViewStatu = (CircleImageView) helper.getView(R.id.cv_head_comment_statu);
                CircleImageView circleImageViewStatuFailed = (CircleImageView) helper.getView(R.id.cv_head_comment_statu_failed);
                // The head image and its status overlays are chosen from the commenter's identity
                // type and authentication status.
                statuForShowHeadImg(item.getIdentityType(), item.getAuthenticationStatus(), circleImageView, circleImageViewStatu, circleImageViewStatuFailed, item.getHeadPortrait());
                helper.setText(R.id.tv_name_comment, item.getName());
                // Content is treated as HTML and rendered as styled text rather than shown raw.
                helper.setText(R.id.tv_detail_comment, Html.fromHtml(item.getContent()));
                selectID(item.getIdentityType(), (ImageView) helper.getView(R.id.iv_comment_id));
                //回复评论
                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        // The numeric comment id is passed as a string extra under the key
                        // "CommentId", the same key LookTalkActivity reads below.
                        intent.putExtra("CommentId", String.valueOf(item.getCommentId()));
                        startActivity(intent);
                    }
                });
                //查看对话
                helper.getView(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CommentActivity.this, LookTalkActivity.class);
                        intent.putExtra("CommentId", String.valueOf(item.getCommentId()));
                        startActivity(intent);
                    }
                });
            }
        });
        //请求数据
        getData(answerId, 1, true);
    }


    @Override
    protected void setListener() {
        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts over from page 1, so the response replaces the whole list.
                mPage = 1;
                getData(answerId, mPage, false);
            }

            @Override
            public void onLoading() {
                // Raised before the request; if it fails, loadError lowers it so the next pull
                // asks for the same page again, e.g. a failed page 3 leaves mPage at 2.
                mPage++;
                getData(answerId, mPage, false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });
    }

    //统计启动的页面
    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("盖楼-评论页面");
    }

    //统计结束的页面
    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("盖楼-评论页面");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //结束本页
            case R.id.rl_left_title:
                finish();
                break;
            //跳转添加评论界面
            case R.id.rl_right_title:
                Intent intent = new Intent(CommentActivity.this, AddCommentActivity.class);
                intent.putExtra("answerId", String.valueOf(answerId));
                // Request code 6 is matched in onActivityResult to reload the list after a comment
                // is added.
                startActivityForResult(intent, 6);
                break;

        }

    }

    /**
     * Fetches one page of comments for AnswerId and updates the list; page decides the empty-state
     * handling and isShow decides whether a progress dialog is shown.
     */
    public void getData(final String AnswerId, final int page, boolean isShow) {

        Map<String, String> map = new HashMap<>();

        map.put("AnswerId", AnswerId);
        map.put("PageIndex", String.valueOf(page));

        if (isShow) {
            showProgressDialog();
        }

        HttpUtils.getInstance().get(getApplicationContext(), UrlAddress.COMMENTS, map, new Callback() {
            @Override
            public void loadSuccess(String json) {
                mCommentsBean = GsonUtils.getInstance().parseJson(json, CommentsBean.class);


                // Only the first page can switch between the list and the empty view; later pages
                // never show the empty view.
                if (page == 1) {

                    // For page 1, a null bean, a null list or zero items all count as empty: the
                    // refresh layout is hidden, the no-data layout is shown, and the method
                    // returns early.
                    if (mCommentsBean == null || mCommentsBean.getResult() == null || mCommentsBean.getResult().size() == 0) {
                        mLLNoData.setVisibility(View.VISIBLE);
                        mSHSwipeRefreshLayout.setVisibility(View.GONE);
                        closeProgressDialog();
                        return;
                    } else {
                        mSHSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        mLLNoData.setVisibility(View.GONE);
                    }
                }
                // A null bean reaches this check only for pages after 1, since page 1 already
                // returned above; it is then handled like a failed request.
                if (mCommentsBean == null) {
                    loadError();
                    return;
                }

                // The layout's state at callback time picks the update: a pull-down refresh
                // replaces the list, a load-more appends the page, and a plain call (the first
                // load or the reload after adding a comment) replaces it.
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mResultBeanBaseRecyclerAdapter.setData(mCommentsBean.getResult());
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    mResultBeanBaseRecyclerAdapter.notifyDataChangeAfterLoadMore(mCommentsBean.getResult(), true);
                    mSHSwipeRefreshLayout.finishLoadmore();
                } else {
                    mResultBeanBaseRecyclerAdapter.setData(mCommentsBean.getResult());
                }

                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
                // Ends whichever gesture is active; only a failed load-more rolls mPage back,
                // because a refresh was already at page 1.
                if (mSHSwipeRefreshLayout.isRefreshing()) {
                    mSHSwipeRefreshLayout.finishRefresh();
                } else if (mSHSwipeRefreshLayout.isLoading()) {
                    mPage--;
                    mSHSwipeRefreshLayout.finishLoadmore();
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 with a dialog only when the add-comment screen returns RESULT_OK for
        // request 6; other results leave the list as it is.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            mPage = 1;
            getData(answerId, mPage, true);
        }
    }

    /**
     * Maps the identity type to a badge icon: 1, 2 and 6 each have a drawable, and any other value
     * leaves the ImageView unchanged.
     */
    public void selectID(int id, ImageView imageView) {
        switch (id) {
            case 1:
                imageView.setImageResource(R.drawable.ic_putongyonghu);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_zhizhe);
                break;
            case 6:
                imageView.setImageResource(R.drawable.ic_zhuanyerenshi);
                break;
        }
    }
}
