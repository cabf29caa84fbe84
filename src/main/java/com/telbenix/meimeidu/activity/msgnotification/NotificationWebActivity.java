/*
 * Shows one system notice as a web page. initView binds the WebView. initData sets the title bar
 * and loads the HTML string passed in the intent. The back arrow closes the screen. Page start and
 * end are reported to analytics under the same name, so the time spent on the notice can be
 * measured.
 */
package com.telbenix.meimeidu.activity.msgnotification;

import android.view.View;
import android.webkit.WebView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 系统消息详情: shows the notice's HTML from the "htmlData" extra.
 */
public class NotificationWebActivity extends BaseActivity {
    private WebView mWvNotification;

    @Override
    protected void initView() {
        setContentView(R.layout.act_notification_web);
        mWvNotification = (WebView) findViewById(R.id.wv_notification);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("系统消息");
        // The charset is given in the MIME type, so the encoding argument is null.
        mWvNotification.loadData(getIntent().getStringExtra("htmlData"), "text/html; charset=UTF-8", null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back arrow is handled; a click with any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("系统消息");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("系统消息");
    }
}
