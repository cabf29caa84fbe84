/*
 * Shows the profile of the member held in BaseApplication.user and lets them reach their follow
 * lists and the profile editor. initView binds the views and initData sets up the title bar.
 * statisticsStartViewName starts the analytics page and also posts the profile request. On success
 * the parsed MemberInfoBean is kept in a field and rendered by updateInfo. The progress dialog
 * shown before the request is closed on both success and error, and the edit action only works
 * once a profile has been stored.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.MemberInfoBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 智者/专业人士个人资料页
 */

public class WiseInfoAct extends BaseActivity {

    /**
     * Reused by each navigation branch of onClick; it only holds the most recently started intent.
     */
    private Intent intent;
    private ImageView iv_wise_head;//头像
    private ImageView iv_wise_sex;//性别
    private TextView tv_wise_nickname;//昵称
    private TextView tv_wise_identity;//身份
    private TextView tv_wise_personalized_signature;//个性签名
    private TextView tv_wise_been_adopted_number;//被采纳
    private TextView tv_wise_order_number;//订单
    private TextView tv_wise_praise_me_number;//赞过我
    private TextView tv_wise_adoption_rates_number;//采纳率

    private LinearLayout ll_wise_my_attention;//我关注
    private TextView tv_wise_my_attention_number;//关注数
    private LinearLayout ll_wise_attention_me;//关注我
    private TextView tv_wise_attention_me_number;//被关注

    private TextView tv_wise_begood_at;//专长
    private TextView tv_wise_standard_culture;//学历
    private TextView tv_wise_local_address;//地区
    private TextView tv_wise_individual_resume;//个人简历
    /**
     * Null until a profile request succeeds; the right title action checks it so editing is
     * impossible before data is loaded.
     */
    private MemberInfoBean memberInfoBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_wise_info);

        iv_wise_head = (ImageView) findViewById(R.id.iv_wise_head);
        iv_wise_sex = (ImageView) findViewById(R.id.iv_wise_sex);
        tv_wise_nickname = (TextView) findViewById(R.id.tv_wise_nickname);
        tv_wise_identity = (TextView) findViewById(R.id.tv_wise_identity);
        tv_wise_personalized_signature = (TextView) findViewById(R.id.tv_wise_personalized_signature);
        tv_wise_been_adopted_number = (TextView) findViewById(R.id.tv_wise_been_adopted_number);
        tv_wise_order_number = (TextView) findViewById(R.id.tv_wise_order_number);
        tv_wise_praise_me_number = (TextView) findViewById(R.id.tv_wise_praise_me_number);
        tv_wise_adoption_rates_number = (TextView) findViewById(R.id.tv_wise_adoption_rates_number);

        ll_wise_my_attention = (LinearLayout) findViewById(R.id.ll_wise_my_attention);
        tv_wise_my_attention_number = (TextView) findViewById(R.id.tv_wise_my_attention_number);
        ll_wise_attention_me = (LinearLayout) findViewById(R.id.ll_wise_attention_me);
        tv_wise_attention_me_number = (TextView) findViewById(R.id.tv_wise_attention_me_number);

        tv_wise_begood_at = (TextView) findViewById(R.id.tv_wise_begood_at);
        tv_wise_standard_culture = (TextView) findViewById(R.id.tv_wise_standard_culture);
        tv_wise_local_address = (TextView) findViewById(R.id.tv_wise_local_address);
        tv_wise_individual_resume = (TextView) findViewById(R.id.tv_wise_individual_resume);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.myself_data);
        setRightTitleImage(R.drawable.editor_my_data);
    }

    @Override
    protected void setListener() {
        ll_wise_my_attention.setOnClickListener(this);
        ll_wise_attention_me.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;

            case R.id.ll_wise_my_attention:
                // Both follow lists are opened for the current member's own id, passed under the
                // "mId" extra.
                intent = new Intent(WiseInfoAct.this, MyAttentionAct.class);
                intent.putExtra("mId", BaseApplication.user.getMemberId());
                startActivity(intent);
                break;

            case R.id.ll_wise_attention_me:
                intent = new Intent(WiseInfoAct.this, AttentionMeAct.class);
                intent.putExtra("mId", BaseApplication.user.getMemberId());
                startActivity(intent);
                break;
            case R.id.rl_right_title:
                // Guards both the bean and its result, so tapping edit while the request is
                // pending or after it failed does nothing.
                if (memberInfoBean != null && memberInfoBean.getResult() != null) {
                    intent = new Intent(WiseInfoAct.this, EditeWiseInfoAct.class);
                    intent.putExtra("wiseInfo", memberInfoBean.getResult());
                    // The raw cast requires the list object to really be an ArrayList at runtime;
                    // any other List type would throw ClassCastException here.
                    intent.putParcelableArrayListExtra("GoodAtList", (ArrayList) memberInfoBean.getResult().getGoodAtList());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        // Builds the request body; if put fails, the exception is only printed and the partial
        // object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            // TargetMemberId is the same id as MemberId, so the request asks for the viewer's own
            // profile.
            jsonObject.put("TargetMemberId", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.INFO, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                closeProgressDialog();
                // Stored in the field before rendering, so the editor later receives exactly the
                // data that is on screen.
                memberInfoBean = GsonUtils.getInstance().parseJson(result, MemberInfoBean.class);
                updateInfo(memberInfoBean);
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
        // The page start is recorded right after the request is posted, whatever its outcome.
        MobclickAgent.onPageStart("智者/专业人士个人资料页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("智者/专业人士个人资料页");
    }

    /**
     * 更新数据
     */
    private void updateInfo(MemberInfoBean memberInfoBean) {

        // Loads the head portrait with the options object this class uses but does not declare.
        Glide.with(this).load(memberInfoBean.getResult().getHeadPortrait()).apply(options).into(iv_wise_head);
        // Only the exact string "男" selects the male icon; any other gender value, including an
        // empty one, shows the female icon.
        if (memberInfoBean.getResult().getGender().equals("男")) {
            iv_wise_sex.setImageDrawable(getResources().getDrawable(R.drawable.man_select));
        } else {
            iv_wise_sex.setImageDrawable(getResources().getDrawable(R.drawable.woman_select));
        }
        tv_wise_nickname.setText(memberInfoBean.getResult().getNickName());
        // Identity type 6 shows "专业人士" and 2 shows "智者"; any other type leaves the text view as
        // the layout set it.
        if (memberInfoBean.getResult().getIdentityType() == 6) {
            tv_wise_identity.setText("专业人士");
        } else if (memberInfoBean.getResult().getIdentityType() == 2) {
            tv_wise_identity.setText("智者");
        }

        tv_wise_personalized_signature.setText(TextUtils.isEmpty(memberInfoBean.getResult().getIndividualitySign()) ? "这个人很懒,什么都没留下" : memberInfoBean.getResult().getIndividualitySign());
        // Numbers are turned into strings by concatenating with "" so setText does not treat an
        // int as a resource id.
        tv_wise_been_adopted_number.setText("" + memberInfoBean.getResult().getAdopted());
        tv_wise_order_number.setText("" + memberInfoBean.getResult().getOrderNum());
        tv_wise_praise_me_number.setText("" + memberInfoBean.getResult().getPraiseNum());
        // The rate is shown as given with a percent sign appended, e.g. 80 becomes "80%".
        tv_wise_adoption_rates_number.setText(memberInfoBean.getResult().getAdoptionRate() + "%");

        // "我关注" shows the target-member focus count and "关注我" shows the focus-target-member count,
        // as mapped here.
        tv_wise_my_attention_number.setText("" + memberInfoBean.getResult().getTargetMemberFocusNum());
        tv_wise_attention_me_number.setText("" + memberInfoBean.getResult().getFocusTargetMemberNum());

        tv_wise_begood_at.setText(TextUtils.isEmpty(memberInfoBean.getResult().getGoodAt()) ? "未设置" : memberInfoBean.getResult().getGoodAt());
        tv_wise_standard_culture.setText(TextUtils.isEmpty(memberInfoBean.getResult().getDegreeOfEdu()) ? "未设置" : memberInfoBean.getResult().getDegreeOfEdu());
        // The province alone decides the fallback; when it is set, the text is province, city and
        // county joined by three spaces, e.g. "A   B   C".
        tv_wise_local_address.setText(TextUtils.isEmpty(memberInfoBean.getResult().getProvince()) ? "未设置" : memberInfoBean.getResult().getProvince() + "   " + memberInfoBean.getResult().getCity() + "   " + memberInfoBean.getResult().getCounty());
        tv_wise_individual_resume.setText(TextUtils.isEmpty(memberInfoBean.getResult().getIntroduction()) ? "这个人很懒,什么都没留下" : memberInfoBean.getResult().getIntroduction());

    }
}
