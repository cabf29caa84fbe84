/*
 * Resets a password in two requests for the account passed in as the "userPhone" extra. The
 * get-code row posts the account to UrlAddress.FINDPASSWORD and, on success, starts a 60-second
 * countdown that keeps the row disabled. The confirm button then posts the account, code and new
 * password to UrlAddress.SETNEWPASSWORD. The account is read once in initData, and onClick copies
 * the code and password into fields just before setUserPassWord reads them. On a confirmed reset
 * the screen sets RESULT_OK and finishes, which lets the calling ForgetActivity close too.
 */
package com.telbenix.meimeidu.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.ReqForgerPwd;
import com.telbenix.meimeidu.bean.ReqResetPassword;
import com.telbenix.meimeidu.bean.CommentBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 忘记密码
 */
@ContentView(R.layout.activity_forget_pass)
public class ForgetPassWordActivity extends BaseActivity {

    @ViewInject(R.id.ll_get_yzm)
    private LinearLayout ll_get_yzm;

    @ViewInject(R.id.et_phone)
    private TextView et_phone;

    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;

    @ViewInject(R.id.et_yzm)
    private EditText et_yzm;

    @ViewInject(R.id.et_password)
    private EditText et_password;

    @ViewInject(R.id.ll_pass_show_gone)
    private LinearLayout ll_pass_show_gone;

    @ViewInject(R.id.iv_pass_show_gone)
    private ImageView iv_pass_show_gone;

    @ViewInject(R.id.ll_back)
    private LinearLayout mLlBack;

    @ViewInject(R.id.ll_del)
    private LinearLayout ll_del;

    @ViewInject(R.id.tv_text_content)
    private TextView mTvTitle;

    @ViewInject(R.id.tv_countdown)
    private TextView tv_countdown;

    public static final String TAG = "ForgetPassWordActivity";
    /**
     * False while the password is masked. Each tap on the show/hide row swaps the transformation
     * and the icon, then flips this flag.
     */
    private boolean mbDisplayFlg = false;
    /**
     * Account taken from the intent extra; it is null if the extra is absent.
     */
    String phone;
    /**
     * Filled from the code input in onClick just before setUserPassWord sends it.
     */
    String phoneCode;
    String newPassword;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_forget_pass);

        // Binds every @ViewInject field to its view. Those fields are null until this runs, so
        // mTvTitle can only be used after it.
        x.view().inject(this);

        mTvTitle.setText("修改密码");
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        phone = intent.getStringExtra("userPhone");
        // The label is for display only; requests use the phone field, not this text. A missing
        // extra shows "账号:null" through string concatenation.
        et_phone.setText("账号:" + phone);

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear row is visible only while the password box has text. Clearing the box
                // through ll_del therefore hides the row again.
                if (!"".equals(et_password.getText().toString()) && et_password.getText().toString() != null) {
                    ll_del.setVisibility(View.VISIBLE);
                } else {
                    ll_del.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void setListener() {

        btn_confirm.setOnClickListener(this);
        ll_get_yzm.setOnClickListener(this);
        ll_pass_show_gone.setOnClickListener(this);
        ll_del.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("修改密码");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("修改密码");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_confirm:

                phoneCode = et_yzm.getText().toString();

                newPassword = et_password.getText().toString();

                // No trimming here: a code or password made only of spaces passes and is sent as
                // typed.
                if ("".equals(phoneCode) || "".equals(newPassword)) {
                    showText("验证码或者密码不能为空!", Gravity.CENTER);

                    return;
                }

                setUserPassWord();
                break;

            case R.id.ll_get_yzm:

                // Only null is rejected. An empty account from the extra passes and is sent as an
                // empty string.
                if (phone == null) {
                    showText("账号不能为空!", Gravity.CENTER);
                } else {
                    getPhoneCode(phone);
                }

                break;

            case R.id.ll_del:
                showText("清空密码!", Gravity.CENTER);
                et_password.setText("");
                break;

            case R.id.ll_pass_show_gone:

                // On the first tap the flag is false, so the password becomes plain text with the
                // xianshi icon. The next tap masks it again with the buxianshi icon.
                if (!mbDisplayFlg) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    iv_pass_show_gone.setImageResource(R.drawable.xianshi);
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    iv_pass_show_gone.setImageResource(R.drawable.buxianshi);
                }
                mbDisplayFlg = !mbDisplayFlg;

                break;

            case R.id.ll_back:

                finish();

                break;
        }
    }

    //设置用户新密码
    private void setUserPassWord() {

        ReqResetPassword reqResetPassword = new ReqResetPassword();

        // Spaces are removed from the account only; the code and password go as typed.
        reqResetPassword.setAccount(phone.replaceAll(" ", ""));

        reqResetPassword.setVerifyCode(phoneCode);

        reqResetPassword.setPassword(newPassword);

        String json = GsonUtils.getGsonInstance().toJson(reqResetPassword);

        showProgressDialog();

        HttpUtils.getInstance().post(this, UrlAddress.SETNEWPASSWORD, json, new Callback() {
            @Override
            public void loadSuccess(String json) {

                CommentBean returnResult = GsonUtils.getInstance().parseJson(json, CommentBean.class);

                if (json != null && returnResult.isIsOperationSuccess()) {

                    showText("修改密码成功!", Gravity.CENTER);

                    // ForgetActivity waits for RESULT_OK under request code 1 to close itself, and
                    // it is set only after the server reports success.
                    setResult(Activity.RESULT_OK);

                    finish();

                } else {
                    // On failure the screen stays open with the server's message, so the user can
                    // retry with the same code or request a new one.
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

    //获取手机验证码
    public void getPhoneCode(String phone) {

        ReqForgerPwd reqForgerPwd = new ReqForgerPwd();

        // Spaces are removed the same way as in setUserPassWord, so both requests name the account
        // identically.
        reqForgerPwd.setAccount(phone.replaceAll(" ", ""));

        String json = GsonUtils.getGsonInstance().toJson(reqForgerPwd);

        showProgressDialog();

        HttpUtils.getInstance().post(this, UrlAddress.FINDPASSWORD, json, new Callback() {
            @Override
            public void loadSuccess(String json) {
                CommentBean returnResult = GsonUtils.getInstance().parseJson(json, CommentBean.class);
                if (json != null && returnResult.isIsOperationSuccess()) {

                    showText("已发送验证码,注意查收。", Gravity.CENTER);
                    //验证码倒计时
                    timeCutDown();
                } else {
                    // No countdown starts on failure, so the row stays enabled.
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

        // Runs for 60 s in 1 s ticks; with 42700 ms left the label shows 重新发送(42) because the
        // division floors. The timer is not stored, and a fresh one is created on each successful
        // send.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override//millisUntilFinished 毫秒数
            public void onTick(long millisUntilFinished) {

                ll_get_yzm.setEnabled(false);
                tv_countdown.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
                //每隔1秒会执行一次该方法
            }

            @Override
            public void onFinish() {
                //停止计时时会执行该方法
                ll_get_yzm.setEnabled(true);
                // Only here does the row become enabled again after a successful send.
                tv_countdown.setText("重新发送");
            }
        };
        timer.start();
    }

}
