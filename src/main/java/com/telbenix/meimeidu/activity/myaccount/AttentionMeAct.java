/*
 * Shows a paged list of members who follow the member whose id arrives in the "mId" intent extra,
 * with pull-to-refresh and load-more. initView binds the views and reads the id, initData sets the
 * title, starts the page-1 request and installs the row adapter, and setListener wires refresh and
 * load-more to getAttentionMeData. The shared attentionMePageIndex field holds the page last asked
 * for. Each response either replaces the adapter data or appends to it, depending on whether the
 * swipe layout is refreshing. Tapping a row's avatar opens a page chosen by that member's identity
 * code.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.activity.treehole.PersonalPageAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.ConcernMyOfMember;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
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

public class AttentionMeAct extends BaseActivity {


    private SHSwipeRefreshLayout ssrl_attention_me;
    private RecyclerView rv_attention_me;
    private BaseRecyclerAdapter<ConcernMyOfMember.ResultBean> mAdapter;
    /**
     * Page number last requested, starting at 1; refresh resets it, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private  int attentionMePageIndex=1;
    /**
     * Member whose followers are listed; it is 0 when the launching intent carries no "mId" extra.
     */
    private int mId;
    private Intent mIntent;
    /**
     * Empty-state block shown in place of the list when page 1 returns no rows.
     */
    private LinearLayout mLLNoData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_attention_me);

        ssrl_attention_me = (SHSwipeRefreshLayout) findViewById(R.id.ssrl_attention_me);
        rv_attention_me = (RecyclerView) findViewById(R.id.rv_attention_me);
        mLLNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        mIntent = getIntent();
        mId = mIntent.getIntExtra("mId", 0);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        // The title switches to the second text whenever the listed member is not the logged-in
        // user, so the same screen serves both the user's own followers and another member's.
        if(mId==BaseApplication.user.getMemberId()){
            setMidleText(R.string.attention_me);
        }
        else {
            setMidleText("关注TA的");
        }
        rv_attention_me.setLayoutManager(new LinearLayoutManager(this));
        rv_attention_me.addItemDecoration(new RecycleViewDivider(this, 0,
                DensityUtil.dip2px(10), Color.parseColor("#E6E6E6")));

        // The request is issued before the adapter is assigned below, and its callback uses
        // mAdapter, so the adapter must be in place before any response is delivered.
        getAttentionMeData(attentionMePageIndex);

        // The adapter starts with null data; rows arrive only through setData or
        // notifyDataChangeAfterLoadMore in the request callback.
        rv_attention_me.setAdapter(mAdapter = new BaseRecyclerAdapter<ConcernMyOfMember.ResultBean>(this, null, R.layout.item_attention_me) {
            @Override
            protected void convert(BaseViewHolder helper, final ConcernMyOfMember.ResultBean item) {
                CircleImageView imageView = helper.getView(R.id.iv_my_attention_head);
                CircleImageView imageViewStatu = helper.getView(R.id.iv_my_attention_head_statu);
                CircleImageView imageViewStatuFailed = helper.getView(R.id.iv_my_attention_head_statu_failed);
                // The avatar and both status overlays are filled by the inherited helper from
                // identity, authentication status and head portrait.
                statuForShowHeadImg(item.getIdentity(), item.getAuthenticationStatus(),imageView,imageViewStatu,imageViewStatuFailed,item.getHeadPortrait());

                helper.setText(R.id.tv_my_attention_nickname, item.getNickName());

                // Recycled rows may have had the block hidden
                helper.getView(R.id.ll_attention).setVisibility(View.VISIBLE);
                // Identity 1 gets the first label and hides the attention block, 2 gets the second
                // label, and every other code gets the third.
                if(item.getIdentity()==1){
                    helper.setText(R.id.tv_my_attention_identity,"普通用户");
                    helper.getView(R.id.ll_attention).setVisibility(View.GONE);
                }else if(item.getIdentity()==2){
                    helper.setText(R.id.tv_my_attention_identity,"智者");
                }else{
                    helper.setText(R.id.tv_my_attention_identity,"专业人士");
                }
                helper.setText(R.id.tv_accept_num, "" + item.getAdopted());
                // The rate is shown as the raw value with a percent sign appended, e.g. 37 becomes
                // "37%".
                helper.setText(R.id.tv_accept_rates, "" + item.getAdoptionRate() + "%");
                // Empty or null good-at text leaves the field blank instead of showing the prefix
                // alone.
                helper.setText(R.id.tv_begood_at,TextUtils.isEmpty(item.getGoodAt())?"":"擅长: "+item.getGoodAt());

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Identity 1 opens the personal page with the member id as a string extra,
                        // 2 or 6 open the consult detail with an int extra, and any other identity
                        // makes the tap do nothing.
                        if(item.getIdentity()==1) {
                            Intent intent = new Intent(AttentionMeAct.this, PersonalPageAct.class);
                            intent.putExtra("TargetMemberId",item.getMemberId()+"");
                            startActivity(intent);
                        }
                        else if (item.getIdentity()==2 || item.getIdentity()==6) {  //智者 专业人士
                            Intent mIntent = new Intent(AttentionMeAct.this, ConsultDetailActivity.class);
                            mIntent.putExtra("targetId", item.getMemberId());
                            startActivity(mIntent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one page of followers for mId. The HTTP call is asynchronous, so the returned list
     * is filled later inside the callback, and the rows reach the screen through the adapter.
     */
    private List<ConcernMyOfMember.ResultBean> getAttentionMeData(final int PageIndex) {
        final List<ConcernMyOfMember.ResultBean> dataList=new ArrayList<>();
        Map<String, String> getAnswerMap = new HashMap<String, String>();
        getAnswerMap.put("MemberId", ""+mId);
        getAnswerMap.put("PageIndex", String.valueOf(PageIndex));
        HttpUtils.getInstance().get(this, UrlAddress.CONCERN_MY_OF_MEMBER, getAnswerMap, new Callback() {
            @Override
            public void loadSuccess(String result) {
                ConcernMyOfMember concernMyOfMember = GsonUtils.getInstance().parseJson(result, ConcernMyOfMember.class);
                // Only an empty first page switches to the empty view; an empty later page keeps
                // the list visible and appends nothing.
                if(concernMyOfMember.getResult().size()==0&&PageIndex==1){
                    ssrl_attention_me.setVisibility(View.GONE);
                    mLLNoData.setVisibility(View.VISIBLE);
                }
                else {
                    ssrl_attention_me.setVisibility(View.VISIBLE);
                    mLLNoData.setVisibility(View.GONE);
                }

                for(int i=0;i<concernMyOfMember.getResult().size();i++){
                    dataList.add(concernMyOfMember.getResult().get(i));
                }

                // A refresh replaces all rows with this page; otherwise the page is appended after
                // the earlier pages.
                if (ssrl_attention_me.isRefreshing()) {
                    mAdapter.setData(dataList);

                    ssrl_attention_me.finishRefresh();
                } else {
                    mAdapter.notifyDataChangeAfterLoadMore(dataList, true);
                    ssrl_attention_me.finishLoadmore();
                }
            }

            @Override
            public void loadError() {
                if (ssrl_attention_me.isRefreshing()) {
                    ssrl_attention_me.finishRefresh();
                } else {
                    // Undoes the increment from onLoading so the next load-more asks for the same
                    // page again, e.g. a failed page 3 sets the index back to 2 and the retry
                    // requests 3.
                    attentionMePageIndex--;
                    ssrl_attention_me.finishLoadmore();
                }
            }
        });
        return dataList;
    }

    @Override
    protected void setListener() {
        ssrl_attention_me.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, and the success callback treats that page
                // as a full replacement.
                attentionMePageIndex=1;
                getAttentionMeData(attentionMePageIndex);
            }

            @Override
            public void onLoading() {
                attentionMePageIndex++;
                getAttentionMeData(attentionMePageIndex);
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
    public void onClick(View v) {
        switch (v.getId()) {
            // The left area of the title bar acts as back.
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("关注我的");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("关注我的");
    }

}
