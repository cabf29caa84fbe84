/*
 * Shows another member's profile page. On start it posts the viewer's id and the target's id to
 * the info endpoint, parses the reply into a MemberInfoBean kept in a field, and fills the avatar,
 * nickname, gender icon, signature, follow button and three counters from it. Taps open the
 * target's follow lists, questions and answers, switch following on or off with a POST or DELETE
 * to one endpoint, or create a direct-message room and open a chat in it. The follow button's
 * label doubles as the follow state. onClick reads it to choose follow or unfollow, and the
 * success callbacks rewrite it. The target id comes from the launching intent and is reused by
 * every request and navigation.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.myaccount.AttentionMeAct;
import com.telbenix.meimeidu.activity.myaccount.MyAnswerAct;
import com.telbenix.meimeidu.activity.myaccount.MyAskQuestionAct;
import com.telbenix.meimeidu.activity.myaccount.MyAttentionAct;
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

/**
 * 常用用户个人首页
 */
public class PersonalPageAct extends BaseActivity {
    private CircleImageView iv_personal_head;
    private TextView tv_personal_nickname;
    private ImageView iv_personal_sex;
    private TextView tv_personal_identity;
    private TextView tv_personalized_signature;
    private TextView tv_personal_to_attention, tv_personal_attention_num, tv_personal_attention_me_num, tv_personal_praise_me_num;
    private RelativeLayout rl_perdonal_their_ask, rl_perdonal_their_answer;
    /**
     * Set from the info response and null until that request succeeds, which is why the chat
     * action checks it before use.
     */
    private MemberInfoBean memberInfoBean;
    private LinearLayout ll_gzt, ll_tgz;
    /**
     * Holds the launching intent after initData, then is overwritten by the navigation intents for
     * the questions and answers screens.
     */
    private Intent intent;
    /**
     * Target id as received in the "TargetMemberId" extra; null if the extra is absent.
     */
    private String TargetMemberId;

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_personal_page);
        iv_personal_head = (CircleImageView) findViewById(R.id.iv_personal_head);
        tv_personal_nickname = (TextView) findViewById(R.id.tv_personal_nickname);
        iv_personal_sex = (ImageView) findViewById(R.id.iv_personal_sex);
        tv_personal_identity = (TextView) findViewById(R.id.tv_personal_identity);
        tv_personalized_signature = (TextView) findViewById(R.id.tv_personalized_signature);
        tv_personal_to_attention = (TextView) findViewById(R.id.tv_personal_to_attention);
        tv_personal_attention_num = (TextView) findViewById(R.id.tv_personal_attention_num);
        tv_personal_attention_me_num = (TextView) findViewById(R.id.tv_personal_attention_me_num);
        tv_personal_praise_me_num = (TextView) findViewById(R.id.tv_personal_praise_me_num);
        rl_perdonal_their_ask = (RelativeLayout) findViewById(R.id.rl_perdonal_their_ask);
        rl_perdonal_their_answer = (RelativeLayout) findViewById(R.id.rl_perdonal_their_answer);
        ll_gzt = (LinearLayout) findViewById(R.id.ll_gzt);
        ll_tgz = (LinearLayout) findViewById(R.id.ll_tgz);

    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("个人主页");
        setRightTitleImage(R.drawable.ic_xinxi);
        intent = getIntent();
        if (intent != null) {
            TargetMemberId = intent.getStringExtra("TargetMemberId");
        }
        // The viewer's id comes from the application-wide user object, so a logged-in user is
        // assumed here.
        getPersonalData(BaseApplication.user.getMemberId(), TargetMemberId);
    }

    //获取个人数据
    private void getPersonalData(int MemberId, String TargetMemberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", MemberId);
            jsonObject.put("TargetMemberId", TargetMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is closed in both callbacks, so a failed request does not leave it showing.
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.INFO, jsonObject.toString(),
                new Callback() {

                    @Override
                    public void loadSuccess(String json) {
                        // Stored in the field so the chat action can later reuse the avatar,
                        // nickname and ids without another request.
                        memberInfoBean = GsonUtils.getInstance().parseJson(json, MemberInfoBean.class);
                        updateInfo(memberInfoBean);
                        closeProgressDialog();
                    }

                    @Override
                    public void loadError() {
                        closeProgressDialog();
                    }
                });
    }

    private void updateInfo(MemberInfoBean memberInfoBean) {
        Glide.with(this).load(memberInfoBean.getResult().getHeadPortrait()).apply(options).into(iv_personal_head);
        tv_personal_nickname.setText(memberInfoBean.getResult().getNickName());
        // Any gender value other than "男" shows the female icon.
        if (memberInfoBean.getResult().getGender().equals("男")) {
            iv_personal_sex.setImageDrawable(getResources().getDrawable(R.drawable.man_select));
        } else {
            iv_personal_sex.setImageDrawable(getResources().getDrawable(R.drawable.woman_select));
        }
        // TextUtils.isEmpty covers both null and "", and either one shows the placeholder text
        // instead.
        tv_personalized_signature.setText(TextUtils.isEmpty(memberInfoBean.getResult().getIndividualitySign()) ? "这家伙很懒,什么都没留下!" : memberInfoBean.getResult().getIndividualitySign());
        // The server's follow flag sets the first label, and onClick later reads that label to
        // decide which request to send.
        if (memberInfoBean.getResult().isIsFocusTargetMember()) {
            tv_personal_to_attention.setText("已关注");
            tv_personal_to_attention.setBackgroundResource(R.drawable.btn_withdraw_deposit);
        } else {
            tv_personal_to_attention.setText("+ 关注");
            tv_personal_to_attention.setTextColor(getResources().getColor(R.color.lanse));
            tv_personal_to_attention.setBackgroundResource(R.drawable.btn_attention);
        }
        // Each count is concatenated with "" so setText gets a String; an int argument would be
        // taken as a string resource id.
        tv_personal_attention_num.setText(memberInfoBean.getResult().getTargetMemberFocusNum() + "");
        tv_personal_attention_me_num.setText(memberInfoBean.getResult().getFocusTargetMemberNum() + "");
        tv_personal_praise_me_num.setText(memberInfoBean.getResult().getPraiseNum() + "");
    }

    @Override
    protected void setListener() {
        // All five views route their taps to onClick below.
        rl_perdonal_their_ask.setOnClickListener(this);
        rl_perdonal_their_answer.setOnClickListener(this);
        tv_personal_to_attention.setOnClickListener(this);
        ll_gzt.setOnClickListener(this);
        ll_tgz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tgz:
                Intent tgz = new Intent(this, MyAttentionAct.class);
                // The list screens get the id parsed to int under "mId", while the questions and
                // answers screens get the raw string under "MemberID" along with "from" set to
                // "PersonalPageAct".
                tgz.putExtra("mId",Integer.parseInt(TargetMemberId));
                startActivity(tgz);
                break;
            case R.id.ll_gzt:
                Intent gzt = new Intent(this, AttentionMeAct.class);
                gzt.putExtra("mId",Integer.parseInt(TargetMemberId));
                startActivity(gzt);
                break;
            case R.id.tv_personal_to_attention:
                // The follow state is read from the button text rather than the bean, so after a
                // successful toggle the next tap sends the opposite request.
                if (tv_personal_to_attention.getText().equals("已关注")) {
                    cancleAttentionPersonal(BaseApplication.user.getMemberId(), TargetMemberId);
                } else {
                    attentionPersonal(BaseApplication.user.getMemberId(), TargetMemberId);
                }
                break;
            case R.id.rl_perdonal_their_ask:
                intent = new Intent(this, MyAskQuestionAct.class);
                intent.putExtra("from","PersonalPageAct");
                intent.putExtra("MemberID", TargetMemberId);
                startActivity(intent);
                break;
            case R.id.rl_perdonal_their_answer:
                intent = new Intent(this, MyAnswerAct.class);
                intent.putExtra("from","PersonalPageAct");
                intent.putExtra("MemberID", TargetMemberId);
                startActivity(intent);
                break;
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                //新建聊天室
                if (memberInfoBean != null) {
                    // Uses the int member id from the response rather than the string extra.
                    createDiectMessageRoom(BaseApplication.user.getMemberId(), memberInfoBean.getResult().getMemberId());
                }
                break;
        }
    }

    //新建私信聊天室
    private void createDiectMessageRoom(int Memberid, final int targetMemberID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", Memberid);
            jsonObject.put("targetMemberID", targetMemberID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.CREATE_DIECT_MESSAGE_ROOM, jsonObject.toString(),
                new Callback() {

                    @Override
                    public void loadSuccess(String json) {
                        try {
                            JSONObject resultJson = new JSONObject(json);
                            // If "Result" is missing, get throws JSONException, which is only
                            // logged, so no chat screen opens.
                            int chatId = (int) resultJson.get("Result");
                            Intent intent = new Intent(PersonalPageAct.this, FreeConsultationAct.class);
                            intent.putExtra("targetMemberId", targetMemberID+"");
                            intent.putExtra("chatId", chatId + "");
                            intent.putExtra("chatImage", memberInfoBean.getResult().getHeadPortrait());
                            intent.putExtra("nickName", memberInfoBean.getResult().getNickName());
                            intent.putExtra("memberTag", memberInfoBean.getResult().getIdentityType());
                            intent.putExtra("memberhx", memberInfoBean.getResult().getHxUserName());
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void loadError() {

                    }
                });
    }

    //普通用户关注个人
    private void attentionPersonal(int Memberid, String TargetMemberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", Memberid);
            jsonObject.put("TargetMemberId", TargetMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Following and unfollowing share this URL and request body; only the HTTP method differs.
        HttpUtils.getInstance().post(this, UrlAddress.MEMBER_OF_MY_CONCERN, jsonObject.toString(),
                new Callback() {

                    @Override
                    public void loadSuccess(String json) {
                        tv_personal_to_attention.setText("已关注");
                        tv_personal_to_attention.setTextColor(getResources().getColor(R.color.syzthui));
                        tv_personal_to_attention.setBackgroundResource(R.drawable.btn_withdraw_deposit);
                    }

                    @Override
                    public void loadError() {

                    }
                });
    }

    //普通用户取消关注个人
    private void cancleAttentionPersonal(int Memberid, String TargetMemberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", Memberid);
            jsonObject.put("TargetMemberId", TargetMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().delete(this, UrlAddress.MEMBER_OF_MY_CONCERN, jsonObject.toString(),
                new Callback() {

                    @Override
                    public void loadSuccess(String json) {
                        // Only a successful response changes the label, so the button never shows
                        // a state the server rejected.
                        tv_personal_to_attention.setText("+ 关注");
                        tv_personal_to_attention.setTextColor(getResources().getColor(R.color.lanse));
                        tv_personal_to_attention.setBackgroundResource(R.drawable.btn_attention);
                    }

                    @Override
                    public void loadError() {

                    }
                });
    }

    @Override
    protected void statisticsStartViewName() {
        // The page name must match the one passed to onPageEnd so the two analytics calls pair up.
        MobclickAgent.onPageStart("普通用户个人主页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("普通用户个人主页");
    }
}
