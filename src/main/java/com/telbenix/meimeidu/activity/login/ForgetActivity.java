/*
 * Asks for the account whose password is to be reset and hands it to ForgetPassWordActivity as the
 * "userPhone" extra under request code 1. When that screen returns RESULT_OK after a successful
 * reset, onActivityResult finishes this screen as well, so the user lands back where the flow
 * began. A cancelled or back-pressed reset leaves this screen open for another try.
 */
package com.telbenix.meimeidu.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class ForgetActivity extends BaseActivity {

    private EditText mEtAccount;
    private Button mButton;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private SHSwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_forget);

        //输入账号
        mEtAccount = (EditText) findViewById(R.id.et_account);

        //提交
        mButton = (Button) findViewById(R.id.btn_confirm);

        //返回
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);

        mTvTitle = (TextView) findViewById(R.id.tv_text_content);

        mTvTitle.setText("修改密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

        mButton.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("忘记密码-输入账号");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("忘记密码-输入账号");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_confirm:

                // Not trimmed, so an account of only spaces passes the empty check;
                // ForgetPassWordActivity removes the spaces before sending it.
                String account = mEtAccount.getText().toString();

                if (!TextUtils.isEmpty(account)) {

                    Intent intent = new Intent(this, ForgetPassWordActivity.class);

                    intent.putExtra("userPhone", account);

                    startActivityForResult(intent, 1);

                } else {
                    showText("请输入正确账号!", Gravity.CENTER);
                    // Returning here has the same effect as the break below, since nothing follows
                    // the switch.
                    return;
                }
                break;

            case R.id.ll_back:

                finish();

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks are needed: request code 1 ties the result to the reset screen started
        // above. Only RESULT_OK, which that screen sets after the server confirms the change,
        // closes this one.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
