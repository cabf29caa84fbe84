/*
 * Lets the signed-in member replace the bound phone number in two network steps. Tapping the code
 * button checks the entered number's length, starts a 60-second countdown and posts the number to
 * BINDMOBILENO. A text watcher enables the save button once the code field holds four characters.
 * Saving posts the member id, number and code to BIND_NEW_MOBILENO. Only on success is the new
 * number written to the shared user and persisted through dbManager, after which
 * ExitApplicationUtils is asked to remove the ChangePhoneNumberAct entry and this screen finishes.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.annotation.TargetApi;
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
import com.telbenix.meimeidu.utils.ExitApplicationUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class AlterPhoneNumberAct extends BaseActivity {
    private EditText et_input_new_phone_number;
    private EditText ed_new_phone_verify_code;
    private RelativeLayout rl_get_new_phone_code;
    private TextView tv_get_new_phone_code;
    private Button btn_save_new_phone_number;

    @Override
    protected void initView() {
        setContentView(R.layout.act_alter_phone_number);
        et_input_new_phone_number= (EditText) findViewById(R.id.et_input_new_phone_number);
        ed_new_phone_verify_code= (EditText) findViewById(R.id.ed_new_phone_verify_code);
        rl_get_new_phone_code= (RelativeLayout) findViewById(R.id.rl_get_new_phone_code);
        tv_get_new_phone_code= (TextView) findViewById(R.id.tv_get_new_phone_code);
        btn_save_new_phone_number= (Button) findViewById(R.id.btn_save_new_phone_number);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.alter_phone_number);
    }

    @Override
    protected void setListener() {
        rl_get_new_phone_code.setOnClickListener(this);
        btn_save_new_phone_number.setOnClickListener(this);
        ed_new_phone_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before counting, so "12 34" counts as four characters. The
                // watcher has no branch that disables the button again.
                String verifyCode=ed_new_phone_verify_code.getText().toString().trim().replaceAll(" ","");
                if(verifyCode.length()==4){
                    btn_save_new_phone_number.setBackground(getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_save_new_phone_number.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_get_new_phone_code://获取验证码
                // Inner spaces are removed along with outer whitespace, so a number typed as "123
                // 4567 8901" is checked as 11 characters.
                String phoneNunber=et_input_new_phone_number.getText().toString().trim().replaceAll(" ","");
                verifyPhoneNumber(phoneNunber);
                break;
            case R.id.btn_save_new_phone_number://保存
                String verifyCode=ed_new_phone_verify_code.getText().toString().trim().replaceAll(" ","");
                String newPhoneNunber=et_input_new_phone_number.getText().toString().trim().replaceAll(" ","");
                verifyGetCode(newPhoneNunber,verifyCode);
                break;
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    /**
     * Only empty input and input shorter than 11 characters are rejected with a toast. Longer
     * strings, or strings with non-digits, are sent unchanged.
     */
    private void verifyPhoneNumber(final String phoneNunber) {
        if (phoneNunber.length() == 0) {
            ToastUtils.toastShort(AlterPhoneNumberAct.this, "手机号不能为空");
        } else if (phoneNunber.length() < 11) {
            ToastUtils.toastShort(AlterPhoneNumberAct.this,
                    "请输入一个11位的手机号");
        } else {
            getNewVerifyCode(phoneNunber);
        }
    }

    private void getNewVerifyCode(String phoneNunber) {
        // The countdown starts before the request is sent and runs whether or not the send
        // succeeds.
        timeCutDown();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("MobileNo",phoneNunber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.BINDMOBILENO, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                ToastUtils.toastShort(AlterPhoneNumberAct.this,"验证码发送成功,请注意查收");
            }

            @Override
            public void loadError() {
            }
        });
    }

    private void timeCutDown(){
        // Runs for 60 seconds in 1-second ticks. Each tick keeps the button disabled and shows the
        // whole seconds left; for example, 59500 ms remaining displays 59. onFinish re-enables the
        // button with plain resend text.
        CountDownTimer timer=new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                rl_get_new_phone_code.setEnabled(false);
                tv_get_new_phone_code.setText("重新发送("+millisUntilFinished/1000+")");
            }
            @Override
            public void onFinish() {
                rl_get_new_phone_code.setEnabled(true);
                tv_get_new_phone_code.setText("重新发送");
            }
        };
        timer.start();
    }


    private void verifyGetCode(final String newPhoneNunber, String verifyCode) {
        JSONObject jsonObject=new JSONObject();
        try {
            // The binding is tied to the signed-in member's id, and the code is sent as typed with
            // spaces removed.
            jsonObject.put("MemberId",BaseApplication.user.getMemberId());
            jsonObject.put("MobileNo",newPhoneNunber);
            jsonObject.put("VerifyCode",verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.getInstance().post(this, UrlAddress.BIND_NEW_MOBILENO, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                // The in-memory user is updated first and then written to the local database, so
                // both hold the new number.
                BaseApplication.user.setPhoneNumber(newPhoneNunber);
                BaseApplication.dbManager.updateUserData(BaseApplication.user);
                ExitApplicationUtils.getInstance().removeActivity(AlterPhoneNumberAct.this,ChangePhoneNumberAct.class.getName());
               finish();
            }
            @Override
            public void loadError() {

            }
        });
    }
    @Override
    protected void statisticsStartViewName() {
        // Page start and page end report the same analytics page name.
        MobclickAgent.onPageStart("更改手机号");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("更改手机号");
    }

}
