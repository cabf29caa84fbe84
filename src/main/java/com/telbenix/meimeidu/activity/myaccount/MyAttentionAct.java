/*
 * Shows the members that one member follows, one page at a time, in a list with pull-to-refresh
 * and pull-up load-more. The member id comes from the launching intent, and isMe is set when it
 * matches the logged-in user; only then does each row keep its unfollow button. Tapping unfollow
 * opens a dimming bottom popup (setCancelAttention); confirming sends a delete request
 * (cancelAttention), and on success the row is removed by its adapter position. Refresh resets
 * attentionPageIndex to 1 and replaces the list, while load-more increments it and appends,
 * stepping it back if that request fails.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.ConsultDetailActivity;
import com.telbenix.meimeidu.activity.treehole.PersonalPageAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.MemberOfMyConcern;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 我关注的
 */
public class MyAttentionAct extends BaseActivity {

    private SHSwipeRefreshLayout ssrl_my_attention;
    private RecyclerView rv_my_attention;
    private BaseRecyclerAdapter<MemberOfMyConcern.ResultBean> mAdapter;
    /**
     * Page number of the last requested page, starting at 1; shared by the refresh and load-more
     * listeners and the load callbacks.
     */
    private int attentionPageIndex = 1;//我的关注页码
    private Intent mIntent;
    /**
     * Member whose follow list is shown; also sent as MemberId in both the list request and the
     * unfollow request.
     */
    private int mId;//某个人的id
    /**
     * Left false unless initData finds mId equal to the logged-in member id; row binding reads it
     * to hide the unfollow button.
     */
    private boolean isMe;//如果是我自己的关注,则为 true

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_attention);
        ssrl_my_attention = (SHSwipeRefreshLayout) findViewById(R.id.ssrl_my_attention);
        rv_my_attention = (RecyclerView) findViewById(R.id.rv_my_attention);

        mIntent = getIntent();
        // Defaults to 0 when the launching intent carries no "mId" extra.
        mId = mIntent.getIntExtra("mId", 0);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);

        // initData relies on initView having run first, since it uses mId and rv_my_attention set
        // there.
        if (mId == BaseApplication.user.getMemberId()) {
            setMidleText(R.string.my_attention);
            isMe = true;
        } else {
            setMidleText("TA关注的");
        }

        rv_my_attention.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive through setData or
        // notifyDataChangeAfterLoadMore in getAttentionData.
        rv_my_attention.setAdapter(mAdapter = new BaseRecyclerAdapter<MemberOfMyConcern.ResultBean>(this, null, R.layout.item_my_attention) {

            @Override
            protected void convert(final BaseViewHolder helper, final MemberOfMyConcern.ResultBean item) {
                // The button is only ever hidden here, never shown again; because isMe holds one
                // value for the whole screen, every row gets the same choice.
                if (!isMe)
                    helper.getView(R.id.tv_to_attention).setVisibility(View.GONE);

                // 头像
                CircleImageView imageView = helper.getView(R.id.iv_my_attention_head);
                // 状态图标(实名认证)
                CircleImageView imageViewStatu = helper.getView(R.id.iv_my_attention_head_statu);
                CircleImageView imageViewStatuFailed = helper.getView(R.id.iv_my_attention_head_statu_failed);
                statuForShowHeadImg(item.getIdentity(), item.getAuthenticationStatus(), imageView, imageViewStatu, imageViewStatuFailed, item.getHeadPortrait());

                Glide.with(MyAttentionAct.this).load(item.getHeadPortrait()).apply(options).into(imageView);
                helper.setText(R.id.tv_my_attention_nickname, item.getNickName());

                // Identity 1 shows the plain-user label and hides the adoption stats block; 2
                // shows the 智者 label; any other value shows the professional label, and both of
                // those keep the stats block visible.
                if (item.getIdentity() == 1) {
                    helper.setText(R.id.tv_my_attention_identity, "普通用户");
                    helper.getView(R.id.ll_attention).setVisibility(View.GONE);
                } else if (item.getIdentity() == 2) {
                    helper.setText(R.id.tv_my_attention_identity, "智者");
                    helper.getView(R.id.ll_attention).setVisibility(View.VISIBLE);
                } else {
                    helper.setText(R.id.tv_my_attention_identity, "专业人士");
                    helper.getView(R.id.ll_attention).setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.tv_accept_num, item.getAdopted() + "");
                // The adoption rate is shown as its value plus a percent sign, so a rate of 85
                // reads "85%".
                helper.setText(R.id.tv_accept_rates, item.getAdoptionRate() + "%");
                // An empty or null speciality leaves the line blank instead of showing the bare
                // "擅长: " prefix.
                helper.setText(R.id.tv_begood_at, TextUtils.isEmpty(item.getGoodAt()) ? "" : "擅长: " + item.getGoodAt());

                helper.setOnClickListener(R.id.tv_to_attention, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the button is tapped, not when the row was
                        // bound, and is later handed to mAdapter.remove after the server confirms.
                        setCancelAttention(helper.getPosition(), item.getMemberId(), item.getNickName());
                    }
                });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Identity 1 opens the personal page with the id passed as a string;
                        // identities 2 and 6 open the consult detail with the id as an int; any
                        // other identity value starts nothing.
                        if (item.getIdentity() == 1) {//如果是普通用户
                            Intent intent = new Intent(MyAttentionAct.this, PersonalPageAct.class);
                            intent.putExtra("TargetMemberId", item.getMemberId() + "");
                            startActivity(intent);
                        } else if (item.getIdentity() == 2 || item.getIdentity() == 6) {//如果是智者或专业人士
                            Intent mIntent = new Intent(MyAttentionAct.this, ConsultDetailActivity.class);
                            mIntent.putExtra("targetId", item.getMemberId());
                            startActivity(mIntent);
                        }
                    }
                });
            }
        });

        // First page load; with no pull gesture under way, its result goes through the load-more
        // branch of the callback and is appended to the empty adapter.
        getAttentionData(attentionPageIndex);

        //为RecyclerView设置空视图
        View emptyView = getLayoutInflater().inflate(R.layout.act_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Shown by the adapter in place of rows when the list holds no items.
        mAdapter.addEmptyView(emptyView);
    }

    /**
     * 设置取消关注1
     */
    private void setCancelAttention(final int position, final int TargetMemberId, String nickName) {

        View v = LayoutInflater.from(this).inflate(R.layout.ppw_cancel_attention, null);
        TextView tv_cancel_attention_name = (TextView) v.findViewById(R.id.tv_cancel_attention_name);
        TextView tv_cancel_attention = (TextView) v.findViewById(R.id.tv_cancel_attention);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable is set so the popup draws only its own layout.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // The same attributes object is captured so the dismiss listener can restore full
        // brightness on it.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);//改变屏幕明亮度

        tv_cancel_attention_name.setText("确定取消关注" + nickName + "?");

        // Brightness is restored here, so every way of closing the popup, confirm or cancel,
        // undims the window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        tv_cancel_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous; the popup is closed at once here and the row is
                // removed only later, in the success callback.
                cancelAttention(position, TargetMemberId, popupWindow);
                popupWindow.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 取消关注2
     */
    private void cancelAttention(final int position, int TargetMemberId, final PopupWindow popupWindow) {

        // The body names the viewing member and the member to unfollow; the same address serves
        // both the list fetch (GET) and this removal (DELETE).
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", mId);
            jsonObject.put("TargetMemberId", TargetMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.getInstance().delete(this, UrlAddress.MEMBER_OF_MY_CONCERN, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                ToastUtils.toastShort(MyAttentionAct.this, "已取消关注");
                popupWindow.dismiss();

                // Removes the row at the position captured when the unfollow button was tapped; on
                // a failed request nothing changes and no message is shown.
                mAdapter.remove(position);
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * The parameter shadows the field of the same name, which is why the error callback writes
     * through MyAttentionAct.this.
     */
    private void getAttentionData(int attentionPageIndex) {
        Map<String, String> getAnswerMap = new HashMap<>();
        getAnswerMap.put("MemberId", String.valueOf(mId));
        getAnswerMap.put("PageIndex", attentionPageIndex + "");
        HttpUtils.getInstance().get(this, UrlAddress.MEMBER_OF_MY_CONCERN, getAnswerMap, new Callback() {
            @Override
            public void loadSuccess(String json) {
                MemberOfMyConcern memberOfMyConcern = GsonUtils.getInstance().parseJson(json, MemberOfMyConcern.class);
                // The refreshing state of the layout selects the branch: during a pull-to-refresh
                // the page replaces the list, otherwise it is appended and load-more is closed.
                if (ssrl_my_attention.isRefreshing()) {
                    mAdapter.setData(memberOfMyConcern.getResult());
                    ssrl_my_attention.finishRefresh();
                } else {
                    mAdapter.notifyDataChangeAfterLoadMore(memberOfMyConcern.getResult(), true);
                    ssrl_my_attention.finishLoadmore();
                }
            }

            @Override
            public void loadError() {
                if (ssrl_my_attention.isRefreshing()) {
                    ssrl_my_attention.finishRefresh();
                } else {
                    // Rolls back the increment made in onLoading, so a failed page 3 leaves the
                    // counter at 2 and the next pull-up asks for page 3 again.
                    MyAttentionAct.this.attentionPageIndex--;
                    ssrl_my_attention.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        ssrl_my_attention.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts again from the first page, and its result replaces
                // everything loaded so far.
                attentionPageIndex = 1;
                getAttentionData(attentionPageIndex);
            }

            @Override
            public void onLoading() {
                attentionPageIndex++;
                getAttentionData(attentionPageIndex);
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
            // Back arrow in the title bar closes the screen.
            case R.id.rl_left_title:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reports the start of this page to the analytics service under a fixed page name, paired with
     * onPageEnd below.
     */
    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("我关注的");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("我关注的");
    }
}
