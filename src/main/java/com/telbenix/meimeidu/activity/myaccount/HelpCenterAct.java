/*
 * Shows the help-center page in a WebView with JavaScript on and a bridge object named "hello"
 * whose call method lets the page open the phone dialer. The left title closes the screen and the
 * right title opens OpinionActivity.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.net.UrlAddress;
import com.telbenix.meimeidu.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 帮助中心
 */

public class HelpCenterAct extends BaseActivity{

    private WebView wb_reward_question_remind;
    @Override
    protected void initView() {
        setContentView(R.layout.act_reward_question_remind);
        wb_reward_question_remind= (WebView) findViewById(R.id.wb_reward_question_remind);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("帮助中心");
        setRightTitleText("去反馈");
        WebSettings settings = wb_reward_question_remind.getSettings();
        settings.setJavaScriptEnabled(true);
        // Text renders at 70 percent of normal size; JavaScript must be enabled for page scripts
        // to reach the bridge.
        settings.setTextZoom(70);
        // Exposes the bridge to page scripts as window.hello, so the page calls
        // hello.call(number).
        wb_reward_question_remind.addJavascriptInterface(new JavaScriptinterface(this),"hello");
        //加载网页
        wb_reward_question_remind.loadUrl(UrlAddress.ABOUT_APP + "help_center.html");


    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left_title:

                finish();
                break;
            case R.id.rl_right_title:
                Intent intent=new Intent(this,OpinionActivity.class);
                startActivity(intent);

                break;

        }

    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("帮助中心");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("帮助中心");
    }
    public class JavaScriptinterface{
        Context context;
        public  JavaScriptinterface(Context c){
            context = c;
        }
        //Android需要对方法进行注解

        @JavascriptInterface
        public void call(String phoneNumber){
            // ACTION_DIAL opens the dialer with the number filled in but places no call;
            // startActivity runs through the enclosing activity.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

}
