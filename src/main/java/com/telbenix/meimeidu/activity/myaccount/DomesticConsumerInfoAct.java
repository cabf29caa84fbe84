/*
 * Shows the signed-in member's own profile page. When the statistics start hook runs, it posts to
 * UrlAddress.INFO with both MemberId and TargetMemberId set to the current member, and shows a
 * progress dialog until either callback fires. A successful response is parsed into
 * memberInfoBean, and updateInfo copies its fields into the views. The right title button passes
 * that loaded result to EditeDomesticConsumerInfoAct. The two follow panels open the attention
 * lists for the current member id.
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
import com.telbenix.meimeidu.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class DomesticConsumerInfoAct extends BaseActivity {

    private TextView tv_birth;
    private CircleImageView iv_head;
    private TextView tv_nickname;
    private ImageView iv_sex;
    private TextView tv_identity;
    private TextView tv_personalized_signature;
    private LinearLayout ll_domestic_my_attention;
    private TextView tv_my_attention_number;
    private LinearLayout ll_domestic_attention_me;
    private TextView tv_attention_me_number;
    private TextView tv_praise_me_number;
    private TextView tv_local_address;
    /**
     * Shared by all navigation branches in onClick; it only ever holds the most recently started
     * Intent.
     */
    private Intent intent;
    /**
     * Stays null until the first successful load and is replaced on every later fetch, which is
     * why the edit branch checks it before use.
     */
    private MemberInfoBean memberInfoBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_domestic_consumer_info);

        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_identity = (TextView) findViewById(R.id.tv_identity);
        tv_personalized_signature = (TextView) findViewById(R.id.tv_personalized_signature);
        ll_domestic_my_attention = (LinearLayout) findViewById(R.id.ll_domestic_my_attention);
        tv_my_attention_number = (TextView) findViewById(R.id.tv_my_attention_number);
        ll_domestic_attention_me = (LinearLayout) findViewById(R.id.ll_domestic_attention_me);
        tv_attention_me_number = (TextView) findViewById(R.id.tv_attention_me_number);
        tv_praise_me_number = (TextView) findViewById(R.id.tv_praise_me_number);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_local_address = (TextView) findViewById(R.id.tv_local_address);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("个人资料");
        // The right title image is the entry to the edit screen, handled by the rl_right_title
        // case in onClick.
        setRightTitleImage(R.drawable.editor_my_data);
    }

    @Override
    protected void setListener() {
        ll_domestic_my_attention.setOnClickListener(this);
        ll_domestic_attention_me.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            // Both ids are the current member, so the viewer and the target of the request are the
            // same person.
            jsonObject.put("TargetMemberId", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is closed in both callbacks, so a failed request does not leave it on screen;
        // on failure the views keep their layout defaults.
        showProgressDialog();
        HttpUtils.getInstance().post(DomesticConsumerInfoAct.this, UrlAddress.INFO, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                closeProgressDialog();
                memberInfoBean = GsonUtils.getInstance().parseJson(json, MemberInfoBean.class);
                updateInfo(memberInfoBean);
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });

        MobclickAgent.onPageStart("普通用户个人资料页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("普通用户个人资料页");
    }

    private void updateInfo(MemberInfoBean memberInfoBean) {
        Glide.with(this).load(memberInfoBean.getResult().getHeadPortrait()).apply(options).into(iv_head);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_local_address = (TextView) findViewById(R.id.tv_local_address);
        tv_nickname.setText(memberInfoBean.getResult().getNickName());
        // Only an exact match with the string 男 shows the male icon. Any other value, including an
        // empty one, shows the female icon.
        if (memberInfoBean.getResult().getGender().equals("男")) {
            iv_sex.setImageDrawable(getResources().getDrawable(R.drawable.man_select));
        } else {
            iv_sex.setImageDrawable(getResources().getDrawable(R.drawable.woman_select));
        }
        // Only identity type 1 sets a label. For any other type the TextView keeps the text it
        // already had.
        if (memberInfoBean.getResult().getIdentityType() == 1) {
            tv_identity.setText("普通会员");
        }
        // A null or empty signature is replaced by a fixed placeholder sentence, so the line is
        // never blank.
        tv_personalized_signature.setText(TextUtils.isEmpty(memberInfoBean.getResult().getIndividualitySign()) ? "这个人很懒,什么都没留下" : memberInfoBean.getResult().getIndividualitySign());
        // Appending "" turns each count into a String. Passing an int to setText would look it up
        // as a string resource id instead.
        tv_my_attention_number.setText(memberInfoBean.getResult().getTargetMemberFocusNum() + "");
        tv_attention_me_number.setText(memberInfoBean.getResult().getFocusTargetMemberNum() + "");
        tv_praise_me_number.setText(memberInfoBean.getResult().getPraiseNum() + "");
        tv_birth.setText(memberInfoBean.getResult().getBirthday());
        // An empty or null province shows the not-set text. Otherwise province, city and county
        // are joined with three spaces each, so A, B and C display as "A   B   C".
        tv_local_address.setText(TextUtils.isEmpty(memberInfoBean.getResult().getProvince()) ? "未设置" : (memberInfoBean.getResult().getProvince() + "   " + memberInfoBean.getResult().getCity() + "   " + memberInfoBean.getResult().getCounty()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                // the profile may not have loaded yet
                if (memberInfoBean != null && memberInfoBean.getResult() != null) {
                    intent = new Intent(DomesticConsumerInfoAct.this, EditeDomesticConsumerInfoAct.class);
                    intent.putExtra("wiseInfo", memberInfoBean.getResult());
                    startActivity(intent);
                }
                break;
            case R.id.ll_domestic_my_attention:
                intent = new Intent(DomesticConsumerInfoAct.this, MyAttentionAct.class);
                // Both list screens receive the current member's id under the key mId, so each
                // shows the signed-in member's own relations.
                intent.putExtra("mId", BaseApplication.user.getMemberId());
                startActivity(intent);
                break;
            case R.id.ll_domestic_attention_me:
                intent = new Intent(DomesticConsumerInfoAct.this, AttentionMeAct.class);
                intent.putExtra("mId", BaseApplication.user.getMemberId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
