/*
 * Hosts the user's favourites as two swipeable tabs, favourite questions first and favourite
 * answers second. initView finds the tab bar and pager and fixes the tab mode; initData then
 * builds the fragment list and gives it, with the R.array.my_favorite titles, to BasePagerAdp,
 * which feeds both the pager and the tabs. Selecting a tab moves the tab indicator, and page start
 * and end are reported to analytics.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.myaccount.fragment.MyFavoriteAnswerFrag;
import com.telbenix.meimeidu.activity.myaccount.fragment.MyFavoriteQuestionFrag;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BasePagerAdp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteAct extends BaseActivity {

    private ViewPager vp_my_favorite;
    private BasePagerAdp pagerAdp;

    private TabLayout tb_my_favorite;
    private MyFavoriteQuestionFrag myFavoriteQuestionFrg;
    private MyFavoriteAnswerFrag myFavoriteAnswerFrg;

    private List<Fragment> fragments;

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_favorite);
        tb_my_favorite = (TabLayout) findViewById(R.id.tb_my_favorite);
        vp_my_favorite = (ViewPager) findViewById(R.id.vp_my_favorite);
        // Fixed mode lays all tabs across the bar at once with no horizontal scrolling.
        tb_my_favorite.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.my_favorite);

        myFavoriteQuestionFrg = new MyFavoriteQuestionFrag();
        myFavoriteAnswerFrg = new MyFavoriteAnswerFrag();

        // List order sets page order: index 0 is questions and index 1 is answers, and it must
        // line up with the titles in R.array.my_favorite.
        fragments = new ArrayList<>();
        fragments.add(myFavoriteQuestionFrg);
        fragments.add(myFavoriteAnswerFrg);

        pagerAdp = new BasePagerAdp(this, getSupportFragmentManager(), fragments, R.array.my_favorite);
        vp_my_favorite.setAdapter(pagerAdp);

        // Links the tabs and the pager so that swiping changes the selected tab; the tabs are then
        // rebuilt from the adapter's titles.
        tb_my_favorite.setupWithViewPager(vp_my_favorite);
        tb_my_favorite.setTabsFromPagerAdapter(pagerAdp);
    }

    @Override
    protected void setListener() {
        tb_my_favorite.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the indicator to the selected tab's position with no partial offset.
                tb_my_favorite.setScrollPosition(tab.getPosition(), 0, true);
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
        MobclickAgent.onPageStart("我的收藏");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("我的收藏");
    }
}
