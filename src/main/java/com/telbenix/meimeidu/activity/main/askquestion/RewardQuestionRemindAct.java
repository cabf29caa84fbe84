/*
 * Shows the reward rules under the title "悬赏规则" in a WebView. It loads "xs_protocol.html" from the
 * ABOUT_APP base address, the same page PayAgreementAct shows as the payment agreement. The back
 * image in the title bar closes the screen.
 */
package com.telbenix.meimeidu.activity.main.askquestion;

import android.view.View;
import android.webkit.WebView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.net.UrlAddress;
import com.telbenix.meimeidu.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class RewardQuestionRemindAct extends BaseActivity {

    private WebView wb_reward_question_remind;

    @Override
    protected void initView() {
        setContentView(R.layout.act_reward_question_remind);
        wb_reward_question_remind = (WebView) findViewById(R.id.wb_reward_question_remind);

    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("悬赏规则");
        // The URL is ABOUT_APP with the page name appended. Any change to that page also changes
        // what PayAgreementAct displays.
        wb_reward_question_remind.loadUrl(UrlAddress.ABOUT_APP + "xs_protocol.html");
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
        MobclickAgent.onPageStart("悬赏规则");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("悬赏规则");
    }
}
