/*
 * Lets the user confirm ownership of the current phone number before changing it. Tapping the
 * get-code area starts a 60-second lockout countdown and requests an SMS code for the stored
 * number. Typing exactly four characters enables Next, which submits the code for checking and
 * opens AlterPhoneNumberAct on success. Both requests read the member id and number from
 * BaseApplication.user.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class ChangePhoneNumberAct extends BaseActivity {

    private TextView tv_old_phone_number;
    private EditText ed_old_phone_verify_code;
    private RelativeLayout rl_get_phone_code;
    private TextView tv_get_phone_code;
    private Button btn_change_phone_number_next;

    @Override
    protected void initView() {
        setContentView(R.layout.act_change_phone_number);
        tv_old_phone_number = (TextView) findViewById(R.id.tv_old_phone_number);
        ed_old_phone_verify_code = (EditText) findViewById(R.id.ed_old_phone_verify_code);
        rl_get_phone_code = (RelativeLayout) findViewById(R.id.rl_get_phone_code);
        tv_get_phone_code = (TextView) findViewById(R.id.tv_get_phone_code);
        btn_change_phone_number_next = (Button) findViewById(R.id.btn_change_phone_number_next);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.alter_phone_number);
    }

    @Override
    protected void setListener() {
        rl_get_phone_code.setOnClickListener(this);
        btn_change_phone_number_next.setOnClickListener(this);
        // Only afterTextChanged does work, so the Next button state is re-evaluated after every
        // edit, including pastes and deletions.
        ed_old_phone_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // The length is counted after trimming and removing inner spaces, so "12 34"
                // counts as 4 and enables Next, while "12345" or "123" disables it.
                int len = ed_old_phone_verify_code.getText().toString().trim().replaceAll(" ", "").length();
                if (len == 4) {
                    // View.setBackground needs API 16, which is why the method carries the
                    // TargetApi annotation.
                    btn_change_phone_number_next.setBackground(getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_change_phone_number_next.setEnabled(true);
                } else {
                    btn_change_phone_number_next.setBackground(getResources().getDrawable(R.drawable.btn_withdraw_deposit));
                    btn_change_phone_number_next.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_get_phone_code:
                getVerifyCode();
                break;
            case R.id.btn_change_phone_number_next:
                // The code is normalised the same way the watcher counts it, so the submitted
                // value is the same four characters that enabled the button.
                String verifyCode = ed_old_phone_verify_code.getText().toString().trim().replaceAll(" ", "");
                verifyGetCode(verifyCode);
                break;
            case R.id.rl_left_title:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends member id, current number and the typed code to VERIFY_MOBILENO. Success is decided
     * only by which callback runs, because the response body is not read. This screen stays on the
     * back stack under AlterPhoneNumberAct, and loadError leaves the user here with no message.
     */
    private void verifyGetCode(String verifyCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("MobileNo", BaseApplication.user.getPhoneNumber());
            jsonObject.put("VerifyCode", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(ChangePhoneNumberAct.this, UrlAddress.VERIFY_MOBILENO, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                Intent intent = new Intent(ChangePhoneNumberAct.this, AlterPhoneNumberAct.class);
                startActivity(intent);
            }

            @Override
            public void loadError() {
            }
        });
    }

    /**
     * The countdown starts before the request is sent, so the get-code area locks immediately
     * whether or not the request then succeeds.
     */
    private void getVerifyCode() {
        timeCutDown();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MobileNo", BaseApplication.user.getPhoneNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(ChangePhoneNumberAct.this, UrlAddress.CHANGE_MOBILENO, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                ToastUtils.toastShort(ChangePhoneNumberAct.this, "验证码发送成功,请注意查收");
            }

            @Override
            public void loadError() {
            }
        });
    }

    private void timeCutDown() {
        // The timer runs 60,000 ms in 1,000 ms steps. The label uses integer seconds, so 59,999 ms
        // remaining shows 59. A new timer is created on every call, and no reference to it is
        // kept.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling happens in onTick rather than before start(). CountDownTimer calls
                // onTick right after starting, so the area is locked from the first tick.
                rl_get_phone_code.setEnabled(false);
                tv_get_phone_code.setText("重新发送("+millisUntilFinished / 1000+")");
            }

            @Override
            public void onFinish() {
                // Re-enabling and dropping the number from the label lets the user request a new
                // code.
                rl_get_phone_code.setEnabled(true);
                tv_get_phone_code.setText("重新发送");
            }
        };
        timer.start();
    }

    @Override
    protected void statisticsStartViewName() {
        // The number label is set in this hook rather than in initData, so it is rewritten from
        // BaseApplication.user each time the hook runs.
        tv_old_phone_number.setText("手机号: " + " " + BaseApplication.user.getPhoneNumber());
        MobclickAgent.onPageStart("修改手机号");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("修改手机号");
    }
}
