/*
 * Presents a two-tab pager with one tab per name in names. Each page is a fresh WiseOrProFragment
 * built from its tab index and the member id read from the flagPtOrZy extra. Intent extras read in
 * initView also decide what the back-title confirmation does. When treeflag is false, confirming
 * logs in again through LoginUtils with the credentials held in Constants; otherwise the screen
 * simply finishes. The right title button opens WebExplainActivity with the 实名认证 explanation.
 */
package com.telbenix.meimeidu.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.WebExplainActivity;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.fragment.login.WiseOrProFragment;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.utils.Constants;
import com.telbenix.meimeidu.utils.LoginUtils;
import com.telbenix.meimeidu.view.CommentDialog;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 智者和专业人士认证选择界面
 */
public class WiseOrProfessionyeApproveActivity extends BaseActivity {
    public TextView tv_text_content;
    public TextView tv_right_icon;
    private Intent mIntent;
    /**
     * Read from the treeflag extra in initView and defaults to false, which makes confirming the
     * leave dialog log in rather than finish.
     */
    public boolean mTreeFlag = false;//是否从首页跳来
    /**
     * Read in initView and copied into every page's arguments as memberId, so it must be set
     * before the adapter is attached in initData.
     */
    private String member;//传给认证页面的会员标识
    private ScrollIndicatorView indicator;
    private ViewPager mViewPager;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private String[] names = {"我是智者", "我是专业人士"};
    /**
     * Set from the authfail extra; false when the extra is absent.
     */
    public boolean authfail = false;//判断此页面是否是因为未实名认证跳来的

    /**
     * 初始化布局View
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_wise_profession);
        this.mIntent = getIntent();
        // Extras are read here, before initData builds the adapter whose pages read member.
        this.mTreeFlag = mIntent.getBooleanExtra("treeflag", false);//区分是否首页
        this.authfail = mIntent.getBooleanExtra("authfail", false);//区分是否因未实名认证跳来
        member = mIntent.getStringExtra("flagPtOrZy");

        tv_text_content = (TextView) findViewById(R.id.tv_text_content);
        tv_right_icon = (TextView)findViewById(R.id.tv_right_icon);
        mViewPager = (ViewPager) findViewById(R.id.vp_viewPager);
    }

    /**
     * 将数据初始化页面
     */
    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setRightTitleImage(R.drawable.tishi);
        setMidleText("实名认证");

        //tab初始化
        indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        //设置滚动条的颜色
        indicator.setScrollBar(new ColorBar(this, ContextCompat.getColor(this, R.color.text_lanse), 5));

        //顶部选中的颜色
        int selectColorId = R.color.tab_top_text_2;

        //顶部未选中的颜色
        int unSelectColorId = R.color.tab_top_text_1;


        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColorId(this, selectColorId, unSelectColorId));

        indicatorViewPager = new IndicatorViewPager(indicator, mViewPager);

        inflate = LayoutInflater.from(getApplicationContext());

        // A limit of 3 exceeds the two pages, so both pages stay created while switching tabs.
        indicatorViewPager.setPageOffscreenLimit(3);
        mViewPager.setOffscreenPageLimit(3);
        //设置适配器
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        //初始化第0个位置
        indicatorViewPager.setCurrentItem(0, false);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("智者/专业人士说明");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("智者/专业人士说明");
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {


        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a passed-in tab view when one is given. The root of tab_top is cast to
            // TextView, so that layout's root must be a TextView. Taking position modulo the array
            // length keeps the index in range; position 1 with two names gives 我是专业人士.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(names[position % names.length]);
            textView.setPadding(20, 0, 20, 0);
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE tells the ViewPager that every existing page is stale
            // whenever the data set changes, so the pages are rebuilt.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is built for each request; index 0 matches the first tab name and
            // index 1 the second.
            WiseOrProFragment listfragment = new WiseOrProFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_int_index", position);
            bundle.putString("memberId", member);
            listfragment.setArguments(bundle);
            return listfragment;
        }
    }

    @Override
    public void onClick(View view) {
        // The base implementation runs first, then the two title areas are dispatched here.
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_left_title:
                showMessage();
                break;
            case R.id.rl_right_title:
                Intent intent = new Intent(this,WebExplainActivity.class);
                intent.putExtra("webTag", "实名认证");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     *  向用户确认是否离开认证页面
     */
    private void showMessage() {
        commentDialog = new CommentDialog(WiseOrProfessionyeApproveActivity.this, R.style.dialog, "提示",
                "您的资料尚未提交,还没有成为正式会员哦!确认离开吗?", "取消", "确定", new ComDialogListener() {
            @Override
            public void commentDialogLeftClick(){
                commentDialog.dismiss();
            }
            @Override
            public void commentDialogRightClick(){
                // When not arrived from the home screen, login is rerun with setBack(true) and the
                // dialog is dismissed; otherwise the activity finishes.
                if (!mTreeFlag){//表示不是首页
                    LoginUtils loginUtils = new LoginUtils(WiseOrProfessionyeApproveActivity.this);
                    loginUtils.setBack(true);
                    loginUtils.getLogin(Constants.USER_NAME, Constants.USER_PASSWORD);
                    commentDialog.dismiss();
                }else {
                    finish();
                }
            }
        });
        // The dialog is only shown while the activity is not finishing, since a dialog cannot
        // attach to a window that is being torn down.
        if (!this.isFinishing()) {
            commentDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
