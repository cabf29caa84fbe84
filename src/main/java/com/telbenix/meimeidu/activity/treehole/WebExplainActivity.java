/*
 * Shows one of four fixed HTML documents in a WebView, chosen by the "webTag" intent extra, which
 * also serves as the screen title and the analytics page name.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.net.UrlAddress;
import com.telbenix.meimeidu.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class WebExplainActivity extends BaseActivity {

    private String webTag;
    private Intent mIntent;
    private WebView mWvExplain;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_explain);

        mWvExplain = (WebView) findViewById(R.id.wv_explain);
        // The intent is kept here because initData reads it after initView.
        mIntent = getIntent();
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        mWvExplain.getSettings().setJavaScriptEnabled(true);
        // Page text is rendered at 70% of its normal size.
        mWvExplain.getSettings().setTextZoom(70);
        webTag = mIntent.getStringExtra("webTag");
        setMidleText(webTag);
        // A tag that matches none of the four cases loads nothing, leaving the WebView blank.
        switch (webTag) {
            case "每每度协议":
                // Each document is a file name appended to the ABOUT_APP base address.
                mWvExplain.loadUrl(UrlAddress.ABOUT_APP + "index.html");
                break;
            case "树洞咨询协议":
                mWvExplain.loadUrl(UrlAddress.ABOUT_APP + "tree_protocol.html");
                break;
            case "关于树洞":
                mWvExplain.loadUrl(UrlAddress.ABOUT_APP + "about_tree.html");
                break;
            case "实名认证":
                mWvExplain.loadUrl(UrlAddress.ABOUT_APP + "real_name.html");
                break;
        }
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
        // Because the page name is webTag, each document is reported as its own page.
        MobclickAgent.onPageStart(webTag);
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd(webTag);
    }
}
