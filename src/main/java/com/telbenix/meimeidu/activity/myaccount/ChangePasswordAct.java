/*
 * Lets the logged-in user change the password by entering the old and the new one. Two show/hide
 * toggles switch each field between plain and masked text and keep the current state in a boolean
 * flag per field. The confirm button strips spaces from both entries. passwordVerifying then
 * checks them in a fixed order and shows a message for the first failure. Only input that passes
 * every check reaches changePsd, which posts a JSON body and closes the screen on success.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class ChangePasswordAct extends BaseActivity {

    private EditText et_input_old_password;
    private RelativeLayout rl_old_psw_show;
    private ImageView iv_old_psw_show;
    private EditText et_input_new_password;
    private RelativeLayout rl_new_psw_show;
    private ImageView iv_new_psw_show;
    private Button bt_comfirm_psd;

    /**
     * True while the matching field shows plain text; both flags start false, so the first tap on
     * a toggle reveals the text.
     */
    private boolean  oldPsdIsShow=false;
    private boolean  newPsdIsShow=false;

    @Override
    protected void initView() {
        setContentView(R.layout.act_change_password);
        et_input_old_password = (EditText) findViewById(R.id.et_input_old_password);
        rl_old_psw_show = (RelativeLayout) findViewById(R.id.rl_old_psw_show);
        iv_old_psw_show = (ImageView) findViewById(R.id.iv_old_psw_show);
        et_input_new_password = (EditText) findViewById(R.id.et_input_new_password);
        rl_new_psw_show = (RelativeLayout) findViewById(R.id.rl_new_psw_show);
        iv_new_psw_show = (ImageView) findViewById(R.id.iv_new_psw_show);
        bt_comfirm_psd = (Button) findViewById(R.id.bt_comfirm_psd);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.change_password);
    }

    @Override
    protected void setListener() {
        rl_old_psw_show.setOnClickListener(this);
        rl_new_psw_show.setOnClickListener(this);
        bt_comfirm_psd.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_old_psw_show:
                // When the text is hidden, the tap reveals it and swaps to the shown icon;
                // otherwise it masks the text again. The flag flips after either branch.
                if(!oldPsdIsShow) {
                    et_input_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_old_psw_show.setImageResource(R.drawable.xianshi);
                }
                else{
                    et_input_old_password.setTransformationMethod(PasswordTransformationMethod.getInstance()) ;
                    iv_old_psw_show.setImageResource(R.drawable.buxianshi);
                }
                oldPsdIsShow=!oldPsdIsShow;
                break;
            case R.id.rl_new_psw_show:
                // Same toggle as the old-password field, using its own flag and views.
                if(!newPsdIsShow) {
                    et_input_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_new_psw_show.setImageResource(R.drawable.xianshi);
                }
                else{
                    et_input_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_new_psw_show.setImageResource(R.drawable.buxianshi);
                }
                newPsdIsShow=!newPsdIsShow;
                break;
            case R.id.bt_comfirm_psd:
                // trim followed by replaceAll removes every space, inner ones included, e.g. " ab
                // c123 " becomes "abc123"; the length checks below measure the stripped value.
                String oldPsd = et_input_old_password.getText().toString().trim().replaceAll(" ", "");
                String newPsd = et_input_new_password.getText().toString().trim().replaceAll(" ", "");
                passwordVerifying(oldPsd,newPsd);
                break;
        }
    }

    /**
     * The checks run in this order: empty old, empty new, old shorter than 6, new shorter than 6,
     * new equal to old. For example, old "abc" with an empty new entry stops at the empty-new
     * check before any length check. Only input passing all five is sent.
     */
    private void passwordVerifying(String oldPsd, String newPsd) {
        if (oldPsd.length() == 0) {
            ToastUtils.toastShort(ChangePasswordAct.this, "旧密码不能为空!!");
        } else if (newPsd.length() == 0) {
            ToastUtils.toastShort(ChangePasswordAct.this, "新密码不能为空!!");
        } else if (oldPsd.length() < 6) {
            ToastUtils.toastShort(ChangePasswordAct.this, "您输入的旧密码小于6位,请重新输入");
        } else if (newPsd.length() < 6) {
            ToastUtils.toastShort(ChangePasswordAct.this, "您输入的新密码小于6位,请重新输入");
        } else if (newPsd.equals(oldPsd)) {
            ToastUtils.toastShort(ChangePasswordAct.this, "新密码与旧密码相同,请输入新密码");
        } else {
            changePsd(oldPsd,newPsd);
        }
    }

    /**
     * Sends the member id and the old and new passwords as JSON. A JSONException while building is
     * only printed, and the body is still posted.
     */
    private void changePsd(String oldPsd, String newPsd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("OldPassword", oldPsd);
            jsonObject.put("Password", newPsd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.getInstance().post(this,UrlAddress.CHANGE_PASSWORD,jsonObject.toString(),new Callback() {

            @Override
            public void loadSuccess(String result) {
                // Any success callback shows the success message and closes the screen; the
                // response body is not inspected.
                ToastUtils.toastShort(ChangePasswordAct.this,"修改成功");
                finish();
            }

            @Override
            public void loadError() {

            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("修改密码");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("修改密码");
    }

}
