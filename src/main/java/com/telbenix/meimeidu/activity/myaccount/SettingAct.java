/*
 * Settings screen that opens the account-and-password and about screens, turns push messages on or
 * off, and signs the user out. The checkbox listener calls enable or disable on the shared push
 * agent held in BaseApplication. Sign-out first asks for confirmation in a dialog. Confirming
 * posts the user token to the logout address. On success, the local user record and the shared
 * user fields are cleared, the chat client is logged out, and MainActivity starts in a fresh task.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CommentDialog;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class SettingAct extends BaseActivity {

    private RelativeLayout rl_setting_account_and_password;
    private RelativeLayout rl_setting_about_meimeidu;
    private RelativeLayout rl_setting_safe_logging_out;
    private CheckBox cb_setting_push_message;
    private Intent intent;

    @Override
    protected void initView() {
        setContentView(R.layout.act_setting);
        rl_setting_account_and_password = (RelativeLayout) findViewById(R.id.rl_setting_account_and_password);
        cb_setting_push_message = (CheckBox) findViewById(R.id.cb_setting_push_message);
        rl_setting_about_meimeidu = (RelativeLayout) findViewById(R.id.rl_setting_about_meimeidu);
        rl_setting_safe_logging_out = (RelativeLayout) findViewById(R.id.rl_setting_safe_logging_out);

    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.setting);
    }

    @Override
    protected void setListener() {
        rl_setting_account_and_password.setOnClickListener(this);
        rl_setting_about_meimeidu.setOnClickListener(this);
        rl_setting_safe_logging_out.setOnClickListener(this);
        // Runs on every change of the checked state, so each toggle makes exactly one enable or
        // disable call.
        cb_setting_push_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    openMessagePush();
                } else {
                    closeMessagePush();
                }
            }
        });
    }

    /**
     * 关闭消息推送
     */
    private void closeMessagePush() {
        // Both callbacks are empty, so a result shows no message and the checkbox is not changed
        // to match it.
        BaseApplication.mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    /**
     * 打开消息推送
     */
    private void openMessagePush() {
        BaseApplication.mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_account_and_password:
                intent = new Intent(this, AccountAndPasswordAct.class);
                startActivity(intent);
                break;
            case R.id.rl_setting_about_meimeidu:
                intent = new Intent(this, AboutMMDAct.class);
                startActivity(intent);
                break;
            case R.id.rl_setting_safe_logging_out:
                // The dialog is stored in commentDialog before show, and both listener methods
                // dismiss it through that same field.
                commentDialog = new CommentDialog(this, R.style.dialog, "提示", "是否要退出当前账号?"
                        , "取消", "确定", new ComDialogListener() {
                    @Override
                    public void commentDialogLeftClick() {
                        commentDialog.dismiss();
                    }

                    @Override
                    public void commentDialogRightClick() {
                        // The dialog closes right after the request is posted, before the server
                        // answers.
                        loginOut();
                        commentDialog.dismiss();
                    }
                });
                commentDialog.show();
                break;
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    /**
     * 登出
     */
    private void loginOut() {
        JSONObject json = new JSONObject();
        try {
            json.put("Token", BaseApplication.user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.LOG_OUT, json.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                // The local record is deleted first because it is looked up by member id and
                // token, and the next line resets the member id to 0.
                BaseApplication.dbManager.deleteUserData(BaseApplication.user.getMemberId(), BaseApplication.user.getToken());
                BaseApplication.user.setMemberId(0);
                BaseApplication.user.setIdentityType(0);
                BaseApplication.user.setAuthenticationStatus(0);
                EMClient.getInstance().logout(true);
                Intent intent = new Intent(SettingAct.this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity of the current task,
                // this one included, so Back cannot return to the signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }

            @Override
            public void loadError() {

            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        // Must match the page name passed to onPageEnd so the analytics agent pairs the two.
        MobclickAgent.onPageStart("设置");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("设置");
    }
}
