/*
 * Shows the signed-in member's bound phone number with its middle digits masked, and opens the
 * change-phone or change-password screen when the matching row is tapped. The number is written in
 * statisticsStartViewName, next to the analytics page start, not in initData.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

/*<br>
 *<p>账号与密码</p>
 *<br>
 */
public class AccountAndPasswordAct extends BaseActivity{
    private RelativeLayout rl_change_phone_number;
    private TextView tv_bind_phone_number;
    private RelativeLayout rl_change_password;
    /**
     * Shared by both navigation cases in onClick and overwritten on each tap; only the latest
     * target is held.
     */
    private Intent intent;

    @Override
    protected void initView() {
        setContentView(R.layout.act_account_and_password);
        rl_change_phone_number= (RelativeLayout) findViewById(R.id.rl_change_phone_number);
        tv_bind_phone_number = (TextView) findViewById(R.id.tv_bind_phone_number);
        rl_change_password = (RelativeLayout) findViewById(R.id.rl_change_password);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.account_and_password);
    }


    @Override
    protected void setListener() {
        // Only these two rows are registered here; each tap is routed to onClick below by view id.
        rl_change_phone_number.setOnClickListener(this);
        rl_change_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_change_phone_number:
                intent = new Intent(this,ChangePhoneNumberAct.class);
                startActivity(intent);
                break;
            case R.id.rl_change_password:
                intent = new Intent(this,ChangePasswordAct.class);
                startActivity(intent);
                break;
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    /**
     * 友盟统计页面名字_开始
     */
    @Override
    protected void statisticsStartViewName() {
        // The pattern keeps the first three and last four of eleven consecutive digits and masks
        // the four between them, so 13812345678 becomes 138****5678; a number with fewer than
        // eleven consecutive digits is shown unchanged.
        String phoneNumber = BaseApplication.user.getPhoneNumber().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tv_bind_phone_number.setText(""+phoneNumber);
        MobclickAgent.onPageStart("账号和密码");
    }

    /**
     * 友盟统计页面名字_结束
     */
    @Override
    protected void statisticsEndViewName() {
        // Uses the same label as onPageStart so the two calls pair up.
        MobclickAgent.onPageEnd("账号和密码");
    }
}
