/*
 * Shows the payment agreement in a WebView titled "支付协议". The page is "xs_protocol.html" appended
 * to the ABOUT_APP base address. The back image in the title bar closes the screen.
 */
package com.telbenix.meimeidu.activity.main.askquestion;

import android.view.View;
import android.webkit.WebView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.net.UrlAddress;
import com.telbenix.meimeidu.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PayAgreementAct extends BaseActivity {

    private WebView wb_agreement;

    @Override
    protected void initView() {
        setContentView(R.layout.act_agreement);
        wb_agreement = (WebView) findViewById(R.id.wb_agreement);

    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("支付协议");
        // The address is built by plain concatenation, so ABOUT_APP supplies everything before the
        // file name. RewardQuestionRemindAct loads this same page.
        wb_agreement.loadUrl(UrlAddress.ABOUT_APP + "xs_protocol.html");
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("支付协议");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("支付协议");
    }
}
