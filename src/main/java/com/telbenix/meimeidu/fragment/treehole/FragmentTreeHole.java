/*
 * Hosts a title bar and a two-page ViewPager with a current-consultation fragment at index 0 and
 * the history fragment at index 1. Tapping a tab label or swiping changes the page, and the page
 * listener moves the LineView cursor and recolours the two labels. The right title button opens an
 * explanation web screen whose tag depends on the user's identity type. refresh forwards to both
 * children, and showHistory sets a flag that the next onResume consumes to jump to the history
 * page.
 */
package com.telbenix.meimeidu.fragment.treehole;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.treehole.WebExplainActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.view.LineView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 树洞页
 */
public class FragmentTreeHole extends BaseFragment implements View.OnClickListener {
    private View mView;
    private LineView mLvTree;
    private TextView mTvCurrent, mTvHistory, mTvRightTitle, mTvTitle;
    private ViewPager mViewPager;
    private FragmentTreeCurrent mFragmentTreeCurrent;
    private FragmentTreeHistory mFragmentTreeHistory;
    /**
     * The list order fixes the page indices: current is 0 and history is 1. onClick,
     * onPageSelected and onResume all rely on this order.
     */
    List<Fragment> mFragments;
    private RelativeLayout mRlRightTitle;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_tree_hole, null);
        mTvCurrent = (TextView) mView.findViewById(R.id.tv_tree_current);
        mTvHistory = (TextView) mView.findViewById(R.id.tv_tree_history);
        mLvTree = (LineView) mView.findViewById(R.id.lv_tree);
        mTvRightTitle = (TextView) mView.findViewById(R.id.tv_right_title);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_midle_title);
        mViewPager = (ViewPager) mView.findViewById(R.id.vp_tree);
        mRlRightTitle= (RelativeLayout) mView.findViewById(R.id.rl_right_title);
        // The children are created here so that refresh() can reach them even before the pager has
        // attached them. After a restore the child manager already holds the pager's pages, and
        // those are taken instead.
        Fragment current = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_tree + ":0");
        Fragment history = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_tree + ":1");
        mFragmentTreeCurrent = current != null ? (FragmentTreeCurrent) current : new FragmentTreeCurrent();
        mFragmentTreeHistory = history != null ? (FragmentTreeHistory) history : new FragmentTreeHistory();
        return mView;
    }

    @Override
    protected void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(mFragmentTreeCurrent);
        mFragments.add(mFragmentTreeHistory);
        // The child fragment manager is used because the pages are nested inside this fragment; it
        // is also where initView looks for restored pages.
        mViewPager.setAdapter(new TreeFragmentAdapter(getChildFragmentManager()));
        setTextColor(mTvCurrent, mTvHistory);
        mLvTree.setCursorColor(Color.parseColor("#48a2ff"));

        setRightTitleImage(R.drawable.tishi);
        mTvTitle.setText("树洞");
    }

    @Override
    protected void setListener() {
        mRlRightTitle.setOnClickListener(this);
        mTvCurrent.setOnClickListener(this);
        mTvHistory.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page index and the fraction scrolled so the cursor slides between the
                // labels; for example, halfway from the first to the second page gives 0 and 0.5.
                mLvTree.setXY(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0)
                    setTextColor(mTvCurrent, mTvHistory);
                else if (position == 1) {
                    setTextColor(mTvHistory, mTvCurrent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("树洞页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("树洞页");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tree_current:
                //当前
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tree_history:
                //历史
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rl_right_title:
                //树洞咨询协议或关于树洞
                Intent intent=new Intent(getContext(), WebExplainActivity.class);
                // Identity types 0 and 1 get the consultation-agreement tag; every other identity
                // type gets the about-tree-hole tag.
                if (BaseApplication.user.getIdentityType()==0||BaseApplication.user.getIdentityType()==1){
                    intent.putExtra("webTag","树洞咨询协议");
                }else {
                    intent.putExtra("webTag","关于树洞");
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 改变字体颜色
     *
     * @param tv
     * @param otherTv
     */
    public void setTextColor(TextView tv, TextView otherTv) {
        tv.setTextColor(Color.parseColor("#48a2ff"));
        otherTv.setTextColor(Color.parseColor("#666666"));

    }

    /**
     * 刷新
     */
    public void refresh() {
        // Calls both children directly, so initView must have run first. The history child shows
        // its empty view instead of requesting when the member id is 0.
        mFragmentTreeCurrent.refresh();
        mFragmentTreeHistory.refresh();
    }

    /**
     * 设置右边标题图标
     */
    public void setRightTitleImage(int imageID) {
        // Does nothing until initView has found the title view.
        if (mTvRightTitle != null) {
            Drawable rightDrawable = getResources().getDrawable(imageID);
            // setCompoundDrawables draws a drawable at its bounds, so they are set to its minimum
            // size first; the text is then cleared so only the icon shows.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mTvRightTitle.setCompoundDrawables(null, null, rightDrawable, null);
            mTvRightTitle.setText(null);
        }
    }
    /**
     * tabFragment的 FragmentPagerAdapter
     */
    class TreeFragmentAdapter extends FragmentPagerAdapter {

        public TreeFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instances every time. FragmentPagerAdapter asks for an
            // item only when no fragment with that page's tag is already in the manager.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }
    /**
     * Set by showHistory and cleared on the next resume. A call made while this fragment is
     * already resumed takes effect only at the following onResume.
     */
    boolean showHistoryOnResume;
    public void showHistory(){
        showHistoryOnResume=true;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (showHistoryOnResume){
            showHistoryOnResume=false;
            // Passing false jumps to the history page without the scroll animation.
            mViewPager.setCurrentItem(1,false);
        }
    }
}
