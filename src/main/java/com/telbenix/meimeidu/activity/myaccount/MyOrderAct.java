/*
 * Splits the user's orders into two tabs, unpaid first and paid second, each page being its own
 * fragment. initView finds the tab bar and pager, and initData builds the fragment list and passes
 * it with the R.array.my_order titles to BasePagerAdp. The tabs are bound to the pager and rebuilt
 * from the adapter; the title bar's back arrow closes the screen.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.myaccount.fragment.HasPaidOrderFrag;
import com.telbenix.meimeidu.activity.myaccount.fragment.NotPayOrderFrag;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BasePagerAdp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderAct extends BaseActivity {

    private ViewPager vp_my_order;
    private BasePagerAdp pagerAdp;

    private TabLayout tb_my_order;
    private NotPayOrderFrag notPayOrderFrag;
    private HasPaidOrderFrag hasPaidOrderFrag;

    private List<Fragment> fragments;

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_order);
        tb_my_order = (TabLayout) findViewById(R.id.tb_my_order);
        vp_my_order = (ViewPager) findViewById(R.id.vp_my_order);
        // Fixed mode: both tabs share the full bar width.
        tb_my_order.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.my_order);

        notPayOrderFrag = new NotPayOrderFrag();
        hasPaidOrderFrag = new HasPaidOrderFrag();

        // Index 0 is the unpaid page and index 1 the paid page; the R.array.my_order titles must
        // follow the same order.
        fragments = new ArrayList<>();
        fragments.add(notPayOrderFrag);
        fragments.add(hasPaidOrderFrag);

        pagerAdp = new BasePagerAdp(this, getSupportFragmentManager(), fragments, R.array.my_order);
        vp_my_order.setAdapter(pagerAdp);

        // Binds tabs and pager in both directions, then takes the tab labels from the adapter's
        // titles.
        tb_my_order.setupWithViewPager(vp_my_order);
        tb_my_order.setTabsFromPagerAdapter(pagerAdp);
    }

    @Override
    protected void setListener() {
        tb_my_order.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Snaps the tab indicator to the selected tab without an offset.
                tb_my_order.setScrollPosition(tab.getPosition(), 0, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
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
        MobclickAgent.onPageStart("我的订单");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("我的订单");
    }
}
