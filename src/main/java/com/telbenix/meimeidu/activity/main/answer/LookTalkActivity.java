/*
 * Shows a paged dialogue thread for one comment, whose id arrives as the "CommentId" extra.
 * initData builds the adapter, reads the id and loads page 1 with a progress dialog. setListener
 * ties refresh and load-more to getData through the shared mPage counter. Each row shows the
 * speaker and the person addressed, each with a badge from selectID, and the content in an
 * expandable text view. After a parsed response, and also on failure, finishRefreshOrLoadMore
 * releases the active gesture.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.TalksBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.telbenix.meimeidu.view.TextViewExpandableAnimation;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

public class LookTalkActivity extends BaseActivity {

    private RecyclerView mRvLookTalk;
    private BaseRecyclerAdapter<TalksBean.ResultBean> mResultBeanBaseRecyclerAdapter;
    private Intent mIntent;
    private String CommentId;
    private LinearLayout mLLNoData;
    /**
     * Number of the last requested page, starting at 1; refresh resets it, load-more raises it
     * first, and a failed load-more lowers it again.
     */
    int mPage = 1;
    private SHSwipeRefreshLayout mSHSwipeRefreshLayout;

    private TalksBean mTalksBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_look_talk);
        mRvLookTalk = (RecyclerView) findViewById(R.id.rv_look_talk);
        mSHSwipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.sr_look_refresh);
        mRvLookTalk.addItemDecoration(
                new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(3), Color.parseColor("#E6E6E6")));
        mLLNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    @Override
    protected void initData() {
        //中间标题
        setMidleText("对话");
        //返回按钮
        setLeftTitleImage(R.drawable.fanhui);
        mRvLookTalk.setLayoutManager(new LinearLayoutManager(this));
        mRvLookTalk.setAdapter(mResultBeanBaseRecyclerAdapter = new BaseRecyclerAdapter<TalksBean.ResultBean>(this, null, R.layout.item_look_talk) {
            @Override
            protected void convert(BaseViewHolder helper, TalksBean.ResultBean item) {
                CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.cv_head_talk);
                // Loads the speaker's head image with Glide, with the options field applied.
                Glide.with(LookTalkActivity.this).load(item.getHeadPortrait()).apply(options).into(circleImageView);
                helper.setText(R.id.tv_left_talk, item.getName());
                // The right-hand name and badge come from the TalkTo entry, so each item needs a
                // non-null TalkTo.
                helper.setText(R.id.tv_right_talk, item.getTalkTo().getName());
                TextViewExpandableAnimation moreTextView = (TextViewExpandableAnimation) helper.getView(R.id.mt_detail_talk);
                moreTextView.setText(item.getContent());
                // Called on every bind after the text is set, because the RecyclerView reuses this
                // view for other items.
                moreTextView.resetState(true);
                selectID(item.getIdentityType(), (ImageView) helper.getView(R.id.iv_id_left_talk));
                selectID(item.getTalkTo().getIdentityType(), (ImageView) helper.getView(R.id.iv_id_right_talk));

            }
        });
        mIntent = getIntent();
        CommentId = mIntent.getStringExtra("CommentId");


        // The first load uses mPage, which is 1 at this point, and shows the progress dialog.
        getData(CommentId, mPage, true);

    }

    @Override
    protected void setListener() {

        mSHSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getData(CommentId, mPage, false);
            }

            @Override
            public void onLoading() {
                // Raised before asking; loadError lowers it again, so after a failed page 2 the
                // next pull asks for page 2 once more.
                mPage++;
                getData(CommentId, mPage, false);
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
        MobclickAgent.onPageStart("查看对话");
    }

    //统计结束的页面
    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("查看对话");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //结束本页
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    /**
     * Fetches one page of the dialogue for CommentId as the current member; PageIndex decides the
     * empty-state handling and isShow decides the progress dialog.
     */
    public void getData(String CommentId, final int PageIndex, boolean isShow) {
        Map<String, String> map = new HashMap<>();
        // The member id comes from the logged-in user held in BaseApplication and is sent along
        // with the comment id and the page.
        map.put("MemberId", String.valueOf(BaseApplication.user.getMemberId()));
        map.put("CommentId", CommentId);
        map.put("PageIndex", String.valueOf(PageIndex));

        if (isShow) {
            showProgressDialog();
        }

        HttpUtils.getInstance().get(getApplicationContext(), UrlAddress.TALKS, map, new Callback() {
            @Override
            public void loadSuccess(String json) {
                mTalksBean = GsonUtils.getInstance().parseJson(json, TalksBean.class);

                // Only page 1 can switch to the empty view; a null bean, a null list or zero items
                // hide the refresh layout and return early.
                if (PageIndex == 1) {

                    if (mTalksBean == null || mTalksBean.getResult() == null || mTalksBean.getResult().size() == 0) {
                        mLLNoData.setVisibility(View.VISIBLE);
                        mSHSwipeRefreshLayout.setVisibility(View.GONE);
                        closeProgressDialog();
                        return;
                    } else {
                        mSHSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        mLLNoData.setVisibility(View.GONE);
                    }
                }
                // A null bean gets this far only on later pages and is handled as a network
                // failure, including the toast and the page rollback.
                if (mTalksBean == null) {
                    loadError();
                    return;
                }

                // When the operation flag is false, the list stays as it is and the server's error
                // message is shown; otherwise refresh and plain loads replace the list and
                // load-more appends to it.
                if (mTalksBean.isIsOperationSuccess()) {
                    if (mSHSwipeRefreshLayout.isRefreshing()) {
                        mResultBeanBaseRecyclerAdapter.setData(mTalksBean.getResult());
                    } else if (mSHSwipeRefreshLayout.isLoading()) {
                        mResultBeanBaseRecyclerAdapter.notifyDataChangeAfterLoadMore(mTalksBean.getResult(), true);
                    } else {
                        mResultBeanBaseRecyclerAdapter.setData(mTalksBean.getResult());
                    }
                } else {
                    showText(mTalksBean.getErrorMessage(), Gravity.CENTER);
                }

                // Runs on both branches, so the pull gesture is released after any response that
                // got past the checks above.
                finishRefreshOrLoadMore();

                closeProgressDialog();
            }

            @Override
            public void loadError() {
                // Only a load-more rolls the page back, since a refresh had already requested page
                // 1.
                if (mSHSwipeRefreshLayout.isLoading()) {
                    mPage--;
                }
                finishRefreshOrLoadMore();
                Toast.makeText(LookTalkActivity.this, "网络请求失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                closeProgressDialog();
            }
        });
    }

    /**
     * Same mapping as in the comment list: 1, 2 and 6 have badge drawables, and any other identity
     * type leaves the ImageView unchanged.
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

    /**
     * Ends whichever gesture is in progress, checking refresh before load-more; with neither
     * active it does nothing.
     */
    private void finishRefreshOrLoadMore() {
        if (mSHSwipeRefreshLayout.isRefreshing()) {
            mSHSwipeRefreshLayout.finishRefresh();
        } else if (mSHSwipeRefreshLayout.isLoading()) {
            mSHSwipeRefreshLayout.finishLoadmore();
        }
    }
}
