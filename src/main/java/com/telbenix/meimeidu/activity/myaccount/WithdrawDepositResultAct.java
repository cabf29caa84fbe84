/*
 * Shows a withdrawal-success screen whose single button closes it, recording its analytics page
 * name on the base class's start and end hooks.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.view.View;
import android.widget.Button;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 提现成功页面
 */

public class WithdrawDepositResultAct extends BaseActivity {


    private Button btn_withdraw_deposit_success;//提现成功

    @Override
    protected void initView() {
        setContentView(R.layout.act_withdraw_deposit_result);

        btn_withdraw_deposit_success = (Button) findViewById(R.id.btn_withdraw_deposit_success);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        btn_withdraw_deposit_success.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw_deposit_success:
                // Only finishes the activity; no result is set for the caller.
                finish();
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("提现成功");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("提现成功");
    }
}
