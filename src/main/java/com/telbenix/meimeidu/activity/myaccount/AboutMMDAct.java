/*
 * Shows a static about page: it inflates a layout holding one WebView, sets the back icon and
 * title, loads an HTML page from a server address into the WebView, and reports page start and end
 * to MobclickAgent under one shared label.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.view.View;
import android.webkit.WebView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.net.UrlAddress;
import com.telbenix.meimeidu.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/*<br>
 *<p>关于每每度</p>
 *<br>
 */
public class AboutMMDAct extends BaseActivity{
    private WebView wv_abount_meimeidu;

    @Override
    protected void initView() {
        setContentView(R.layout.act_abount_mmd);
        // initData loads the URL through this field, so initView has to run before initData.
        wv_abount_meimeidu = (WebView) findViewById(R.id.wv_abount_meimeidu);

    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.about_meimeidu);
        // The file name is appended directly with no separator added here, so any slash between
        // the two parts must already be at the end of UrlAddress.ABOUT_APP.
        wv_abount_meimeidu.loadUrl(UrlAddress.ABOUT_APP + "about_app.html");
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
        }
    }

    /**
     * 友盟统计页面名字_开始
     */
    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("关于每每度");
    }

    /**
     * 友盟统计页面名字_结束
     */
    @Override
    protected void statisticsEndViewName() {
        // The label must match the one given to onPageStart so the analytics library can pair the
        // two calls.
        MobclickAgent.onPageEnd("关于每每度");
    }
}
