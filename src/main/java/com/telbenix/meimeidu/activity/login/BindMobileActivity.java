/*
 * Lets a member bind a mobile number in two steps. The get-code row posts the number to
 * UrlAddress.BINDMOBILENO and, on success, starts a 60-second countdown that keeps the row
 * disabled. The confirm button then posts the member ID, number and code to
 * UrlAddress.BIND_NEW_MOBILENO and starts a login through LoginUtils. The member ID is read once
 * from the launching intent in initView and reused for the bind request. The number and code are
 * read from the input fields at each click.
 */
package com.telbenix.meimeidu.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.ReqBindMobileNoBean;
import com.telbenix.meimeidu.bean.ReqBindMobileNoVerify;
import com.telbenix.meimeidu.bean.CommentBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.Constants;
import com.telbenix.meimeidu.utils.LoginUtils;
import com.umeng.analytics.MobclickAgent;
import com.telbenix.meimeidu.net.UrlAddress;

public class BindMobileActivity extends BaseActivity {

    private Button mBtConfirm;
    private LinearLayout mLlYzm;
    private TextView mTvTitle;
    private EditText mEtPhone;
    private LinearLayout mLlBack;
    private TextView mTvCountDown;
    private EditText mEtYzm;
    private Intent mIntent;
    private String member;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_bind_mobile);

        mIntent = getIntent();
        // This is null when the launching intent carries no "member" extra. It is passed on to
        // bindMobile unchanged.
        member = mIntent.getStringExtra("member");

        /*标题*/
        mTvTitle = (TextView) findViewById(R.id.tv_text_content);

        /*返回*/
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);

        /*获取验证码*/
        mLlYzm = (LinearLayout) findViewById(R.id.ll_get_yzm);

        /*重新发送时间*/
        mTvCountDown = (TextView) findViewById(R.id.tv_countdown);

        /*手机号*/
        mEtPhone = (EditText) findViewById(R.id.et_phone);

        /*验证码*/
        mEtYzm = (EditText) findViewById(R.id.et_yzm);

        /*提交*/
        mBtConfirm = (Button) findViewById(R.id.btn_confirm);

        mTvTitle.setText("绑定手机号");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

        mLlBack.setOnClickListener(this);
        mLlYzm.setOnClickListener(this);
        mBtConfirm.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("绑定手机号");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("绑定手机号");
    }

    @Override
    public void onClick(View v) {
        // Every view registered in setListener routes here, so a new clickable view needs both a
        // listener there and a case here.
        switch (v.getId()){

            case R.id.btn_confirm:

                // Both checks trim, so a field holding only spaces counts as empty. The phone is
                // checked first, so with both fields empty only the phone message shows.
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())){

                    showText("手机号不能为空", Gravity.CENTER);

                } else if (TextUtils.isEmpty(mEtYzm.getText().toString().trim())){

                    showText("验证码不能为空", Gravity.CENTER);

                }else {

                    // bindMobile strips the spaces inside the number, so "138 0000 0000" and
                    // "13800000000" send the same value.
                    bindMobile(mEtPhone.getText().toString(), mEtYzm.getText().toString(), member);
                }

                break;

            case R.id.ll_get_yzm:

                // This check does not trim, unlike the confirm checks. A number of only spaces
                // passes here and is sent as an empty string once getPhoneCode removes the spaces.
                if (TextUtils.isEmpty(mEtPhone.getText().toString())) {

                    showText("请输入手机号", Gravity.CENTER);

                }else {

                    //获取手机验证码
                    getPhoneCode(mEtPhone.getText().toString());
                }


                break;

            case R.id.ll_back:

                finish();

                break;
        }
    }

    //获取手机验证码
    public void getPhoneCode(String phone) {

        ReqBindMobileNoVerify reqBindMobileNoVerify = new ReqBindMobileNoVerify();

        reqBindMobileNoVerify.setMobileNo(phone.replaceAll(" ", ""));

        String json = GsonUtils.getGsonInstance().toJson(reqBindMobileNoVerify);

        // The dialog opened here is closed in both callbacks; on success it closes after either
        // message has been shown.
        showProgressDialog();

        HttpUtils.getInstance().post(this, UrlAddress.BINDMOBILENO, json, new Callback() {
            @Override
            public void loadSuccess(String json) {
                CommentBean returnResult = GsonUtils.getInstance().parseJson(json, CommentBean.class);
                if (json != null && returnResult.isIsOperationSuccess()) {

                    showText("已发送验证码,注意查收。", Gravity.CENTER);
                    //验证码倒计时
                    timeCutDown();
                } else {
                    // When the server reports failure, its own error text is shown and no
                    // countdown starts, so the row stays clickable for another try.
                    showText(returnResult.getErrorMessage(), Gravity.CENTER);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }

    //验证码倒计时
    public void timeCutDown() {

        // Runs for 60 s in 1 s steps. A new timer is created on each successful send and is not
        // stored, so it runs until it finishes.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override//millisUntilFinished 毫秒数
            public void onTick(long millisUntilFinished) {

                mLlYzm.setEnabled(false);
                // Integer division floors the seconds: with 59400 ms left the label shows
                // 重新发送(59). Disabling on every tick keeps the row off for the whole run.
                mTvCountDown.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
                //每隔1秒会执行一次该方法
            }

            @Override
            public void onFinish() {
                //停止计时时会执行该方法
                mLlYzm.setEnabled(true);
                // The row, disabled since the first tick, is clickable again from here, and the
                // label drops the seconds.
                mTvCountDown.setText("重新发送");
            }
        };
        timer.start();
    }

    public void bindMobile(String phone, String yzm, String member) {

        ReqBindMobileNoBean reqBindMobileNoBean = new ReqBindMobileNoBean();

        reqBindMobileNoBean.setMemberId(member);

        reqBindMobileNoBean.setMobileNo(phone.replaceAll(" ", ""));

        // The code is sent as typed, without trimming, unlike the number, which has its spaces
        // removed.
        reqBindMobileNoBean.setVerifyCode(yzm);

        String json = GsonUtils.getGsonInstance().toJson(reqBindMobileNoBean);

        HttpUtils.getInstance().post(this, UrlAddress.BIND_NEW_MOBILENO, json, new Callback() {
            @Override
            public void loadSuccess(String json) {

                // The reply body is not read. Reaching loadSuccess alone shows the success text
                // and starts a login with the credentials held in Constants.
                showText("手机号绑定成功!", Gravity.CENTER);

                LoginUtils loginUtils = new LoginUtils(BindMobileActivity.this);
                loginUtils.getLogin(Constants.USER_NAME, Constants.USER_PASSWORD);
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }
}
