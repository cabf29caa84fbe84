/*
 * Hosts a search screen with two pager pages under one search box: question search at index 0 and
 * user search at index 1. Pressing the keyboard's search action sends the box's text to whichever
 * page is current. The tab labels and the LineView underline follow the pager, and selecting one
 * page clears the other page's search. FragmentSearchAsk can push a keyword back into the box
 * through setSearchText. The adapter keeps mFragmentSearchAsk and mFragmentSearchUser pointed at
 * the instances the pager actually shows, so the other methods reach the live fragments.
 */
package com.telbenix.meimeidu.activity.search;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.fragment.search.FragmentSearchAsk;
import com.telbenix.meimeidu.fragment.search.FragmentSearchUser;
import com.telbenix.meimeidu.view.LineView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        FragmentSearchAsk.OnSearchListener {

    private EditText mEtSearch;

    private TextView mTvCancel;

    /**
     * Underline cursor beneath the two tabs, moved continuously by onPageScrolled.
     */
    private LineView mLineView;

    private TextView mTvAsk;

    private TextView mTvUser;

    private ViewPager mViewPager;

    /**
     * Add order sets the page index; the fields below point at these same instances, or at the
     * pages that the pager restored after the activity was recreated.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private SearchFragmentAdapter mSearchFragmentAdapter;
    private FragmentSearchUser mFragmentSearchUser;
    private FragmentSearchAsk mFragmentSearchAsk;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvCancel = (TextView) findViewById(R.id.tv_search_cancel);
        mLineView = (LineView) findViewById(R.id.lv_search);
        mLineView.setCursorColor(Color.parseColor("#48a2ff"));

        mTvAsk = (TextView) findViewById(R.id.tv_search_ask);
        mTvUser = (TextView) findViewById(R.id.tv_search_user);
        mViewPager = (ViewPager) findViewById(R.id.vp_search);
        // Fresh instances serve as pages on a first launch; after recreation, instantiateItem
        // swaps in the restored ones.
        mFragmentSearchAsk = new FragmentSearchAsk();
        mFragmentSearchUser = new FragmentSearchUser();
        mFragments.add(mFragmentSearchAsk);
        mFragments.add(mFragmentSearchUser);
        // Built on the support fragment manager, which keeps the pages and hands them back when
        // the activity is recreated.
        mSearchFragmentAdapter = new SearchFragmentAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initData() {

        // Attaching the adapter leads to instantiateItem calls, which may replace the fragment
        // fields created in initView.
        mViewPager.setAdapter(mSearchFragmentAdapter);
    }

    @Override
    protected void setListener() {
        mTvAsk.setOnClickListener(this);
        mTvUser.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        //搜索监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false for any other action leaves that action to the editor's default
                // handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handled = true;
                    // The query goes only to the page on screen; the other page is left untouched.
                    switch (mViewPager.getCurrentItem()) {
                        case 0:
                            //问答搜索
                            mFragmentSearchAsk.searchAsk(mEtSearch.getText().toString(), false, 0);
                            break;
                        case 1:
                            //用户搜索
                            mFragmentSearchUser.userSearch(mEtSearch.getText().toString());
                            break;
                    }
                }
                return handled;
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Page index plus fraction places the cursor. For example, dragging halfway from
                // the question tab toward the user tab gives 0 and 0.5.
                mLineView.setXY(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

                // Highlights the selected tab and clears the page just left, so it holds no
                // results when the user switches back.
                if (position == 0) {
                    setTextColor(mTvAsk, mTvUser);
                    //切换到提问页，清除用户搜索
                    mFragmentSearchUser.clearSearch();
                } else if (position == 1) {
                    setTextColor(mTvUser, mTvAsk);
                    //切换到用户页，清除提问搜索
                    mFragmentSearchAsk.clearSearch();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("搜索页面");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("搜索页面");
    }

    //问答和用户通过接口传递点击的标签搜索关键字
    @Override
    public void setSearchText(String keyWord) {
        // Only fills the box; setting the text does not fire the editor's search action.
        mEtSearch.setText(keyWord);
    }

    /**
     * Serves the instances from mFragments, and keeps the fields on the pages that it shows.
     */
    class SearchFragmentAdapter extends FragmentPagerAdapter {

        public SearchFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances from initView. After recreation, the fragment manager supplies
            // its restored pages without calling this.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Always two pages, matching the indexes 0 and 1 used by the switches above.
            return mFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A recreated activity gets the restored page back from the fragment manager, not from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Points the list and the typed fields at the returned instance, so searches and
            // clearSearch reach the page on screen.
            mFragments.set(position, fragment);
            // Index 0 holds the question page and any other index the user page; the casts rely on
            // the add order in initView.
            if (position == 0) {
                mFragmentSearchAsk = (FragmentSearchAsk) fragment;
            } else {
                mFragmentSearchUser = (FragmentSearchUser) fragment;
            }
            return fragment;
        }
    }

    public void setTextColor(TextView tv, TextView otherTv) {
        // Selected tab in blue and the other in grey; the blue matches the underline cursor.
        tv.setTextColor(Color.parseColor("#48a2ff"));
        otherTv.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public void onClick(View view) {
        // Lets BaseActivity handle its own clicks first.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.tv_search_ask:
                // Tapping a tab moves the pager, whose onPageSelected then recolors the tabs and
                // clears the other page's search.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_search_user:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
