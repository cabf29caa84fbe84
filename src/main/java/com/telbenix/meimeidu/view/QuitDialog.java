/*
 * Activity shown when the account has been logged in on another device. When its window gains
 * focus, it deletes the stored user record and replaces the shared user with an empty User. It
 * then logs out of the chat client and shows a CommentDialog whose two buttons open either the
 * main screen or the login screen. initView sets the layout, and the other lifecycle hooks do
 * nothing.
 */
package com.telbenix.meimeidu.view;

import android.content.Intent;

import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.hyphenate.chat.EMClient;

/**
 * 描述：账户在其他设备登录后的退出界面
 */
public class QuitDialog extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_quit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void statisticsStartViewName() {

    }

    @Override
    protected void statisticsEndViewName() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs every time the window regains focus, so each regain repeats the
        // clear-and-logout steps and builds a new dialog.
        if (hasFocus) {
            // The record is deleted with the old user's id and token, so this must happen before
            // the shared user is replaced on the next line.
            BaseApplication.dbManager.deleteUserData(BaseApplication.user.getMemberId(), BaseApplication.user.getToken());
            BaseApplication.user = new User();
            EMClient.getInstance().logout(true);
            // The left ("cancel") button opens the main screen and the right ("confirm") button
            // opens the login screen; both dismiss the dialog after starting the activity.
            commentDialog = new CommentDialog(QuitDialog.this, R.style.dialog, "提示", "当前账户已在其他设备登录", "取消", "确定", new ComDialogListener() {
                @Override
                public void commentDialogLeftClick() {
                    Intent intent = new Intent(QuitDialog.this, MainActivity.class);
                    startActivity(intent);
                    commentDialog.dismiss();
                }

                @Override
                public void commentDialogRightClick() {
                    Intent intent = new Intent(QuitDialog.this, LoginOrRegisterActivity.class);
                    startActivity(intent);
                    commentDialog.dismiss();
                }
            });
            commentDialog.show();


        }
    }
}
