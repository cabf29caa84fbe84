/*
 * Hosts a consult screen made of a horizontal strip of topic labels above a two-page ViewPager,
 * where each page is a FragmentConsult. initView creates or recovers the two pages, and initData
 * puts them in order and starts the label request. The response fills the strip and loads both
 * pages with the first category. Tapping a label, or choosing one on ConsultLabelActivity (request
 * code 7), reloads both pages with that category id. The page listener moves the LineView cursor
 * during a swipe and recolours the two tab texts once a page settles.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.adapter.TreeLableAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.GetThemeCategoriesBean;
import com.telbenix.meimeidu.fragment.treehole.FragmentConsult;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.LineView;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import com.telbenix.meimeidu.net.UrlAddress;

public class ConsultActivity extends BaseActivity {
    private TextView mTvCurrent;
    private TextView mTvHistory;
    private LineView mLvTree;
    private ViewPager mViewPager;
    /**
     * Backing list for the pager adapter: index 0 is the wise page and index 1 the professional
     * page, matching the ":0" and ":1" tags below and the positions checked in onPageSelected.
     */
    private List<Fragment> mFragments;
    private FragmentConsult mFragmentConsultWise;
    private FragmentConsult mFragmentConsultProfessional;
    private RecyclerView mRvLabel;
    private TextView mTvLabel;
    GetThemeCategoriesBean mGetThemeCategoriesBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_consult);
        mTvCurrent = (TextView) findViewById(R.id.tv_tree_current);
        mTvHistory = (TextView) findViewById(R.id.tv_tree_history);
        mLvTree = (LineView) findViewById(R.id.lv_tree);
        mTvLabel = (TextView) findViewById(R.id.tv_consult_label_all);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLabel = (RecyclerView) findViewById(R.id.rv_tree_label);
        mRvLabel.setLayoutManager(linearLayoutManager);
        // A placeholder adapter stays in place until the labels arrive; initLabelData then
        // replaces it with one bound to the server list.
        mRvLabel.setAdapter(new TreeLableAdapter(this));
        mViewPager = (ViewPager) findViewById(R.id.vp_tree_consult);
        mFragments = new ArrayList<>();
        // After a restore the manager already holds the pager's pages, and those are taken instead.
        Fragment wise = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_tree_consult + ":0");
        Fragment professional = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_tree_consult + ":1");
        // The cast assumes that any fragment found under these tags is a FragmentConsult.
        mFragmentConsultWise = wise != null ? (FragmentConsult) wise : new FragmentConsult();
        mFragmentConsultProfessional = professional != null ? (FragmentConsult) professional : new FragmentConsult();
    }

    @Override
    protected void initData() {
        setMidleText(R.string.consult_title);
        setLeftTitleImage(R.drawable.fanhui);
        mLvTree.setCursorColor(Color.parseColor("#48a2ff"));
        //往FragmentList里添加顾问信息
        mFragments.add(mFragmentConsultWise);
        //往FragmentList里添加专业信息
        mFragments.add(mFragmentConsultProfessional);
        // The adapter is set after both adds, so getCount returns 2 from the first layout onward.
        mViewPager.setAdapter(new ConsultFragmentAdapter(getSupportFragmentManager()));
        getLabelData();
    }

    @Override
    protected void setListener() {
        mTvCurrent.setOnClickListener(this);
        mTvHistory.setOnClickListener(this);
        mTvLabel.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The left page index and the swipe fraction are passed through unchanged; halfway
                // from the first page to the second, the cursor receives (0, 0.5).
                mLvTree.setXY(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; the selected tab turns blue and the other turns
                // grey.
                if (position == 0){
                    setTextColor(mTvCurrent,mTvHistory);
                }else if (position == 1){
                    setTextColor(mTvHistory,mTvCurrent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("树洞马上咨询页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("树洞马上咨询页");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_consult_label_all:
                // Request code 7 matches the check in onActivityResult, where the chosen category
                // comes back as "cId".
                Intent intent = new Intent(this, ConsultLabelActivity.class);
                startActivityForResult(intent,7);
                break;
            case R.id.tv_tree_current:
                //点击切换到待咨询界面
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tree_history://点击切换到咨询记录界面
                mViewPager.setCurrentItem(1);
                break;
            // Both left-title ids simply close the screen.
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.tv_left_title:
                finish();
                break;
        }
    }

    /**
     * 获取咨询界标签列表数据
     */
    public void getLabelData() {
        showProgressDialog();
        // A plain GET with no parameters, using the application context from xUtils.
        HttpUtils.getInstance().get(x.app(), UrlAddress.GETTHEMECATEGORIES, null, new Callback() {
            @Override
            public void loadSuccess(String response) {
                // An empty body is skipped, so the strip and both pages keep their earlier state;
                // the dialog closes either way.
                if (!TextUtils.isEmpty(response)) {
                    initLabelData(response);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }

    private void initLabelData(String response) {
        mGetThemeCategoriesBean = GsonUtils.getInstance().parseJson(response, GetThemeCategoriesBean.class);
        // Both pages start on the first category, and the two calls differ only in the second
        // argument: 1 for index 0 and 2 for index 1. An empty result list makes get(0) throw
        // IndexOutOfBoundsException.
        mFragmentConsultWise.searchData(mGetThemeCategoriesBean.getResult().get(0).getCategoryId(),1,1,true);
        mFragmentConsultProfessional.searchData(mGetThemeCategoriesBean.getResult().get(0).getCategoryId(),2,1,true);
        // Each row binds the label title and its big icon from the server item.
        mRvLabel.setAdapter(new BaseRecyclerAdapter<GetThemeCategoriesBean.ResultBean>(this, mGetThemeCategoriesBean.getResult(), R.layout.item_tree_label) {

            @Override
            protected void convert(BaseViewHolder helper, final GetThemeCategoriesBean.ResultBean item) {
                helper.setText(R.id.tv_tree_label, item.getTitle());
                Glide.with(ConsultActivity.this).load(item.getIconBig()).into((ImageView) helper.getView(R.id.iv_tree_label));
                //点击标签更新数据
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragmentConsultWise.searchData(item.getCategoryId(),1,1,true);
                        mFragmentConsultProfessional.searchData(item.getCategoryId(),2,1,true);
                    }
                });
            }
        });

    }

    /**
     * The first argument is highlighted #48a2ff and the second dimmed #666666; callers swap the
     * order to flip which tab looks selected.
     */
    public void setTextColor(TextView tv, TextView otherTv) {
        tv.setTextColor(Color.parseColor("#48a2ff"));
        otherTv.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Pages are served straight from mFragments. FragmentPagerAdapter tags them by position, and
     * initView relies on those tags to recover the pages after a restore.
     */
    class ConsultFragmentAdapter extends FragmentPagerAdapter {
        public ConsultFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "cId" yields 0, which is skipped. Both pages reload for the picked id.
        if (requestCode == 7 && resultCode == RESULT_OK){
            // ConsultLabelActivity sends RESULT_OK only together with its intent carrying "cId",
            // so data is non-null on this path.
            int id = data.getIntExtra("cId", 0);
            if (id != 0){
                mFragmentConsultWise.searchData(id, 1, 1, true);
                mFragmentConsultProfessional.searchData(id,2,1,true);
            }
        }
    }
}
