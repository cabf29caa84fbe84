/*
 * Shows every theme category from the server in an expandable list. initData calls getData, which
 * issues a GET to GETTHEMECATEGORIES behind a progress dialog. A non-empty reply goes to
 * initLabelData, which parses it into GetThemeCategoriesBean, hands it to MoreLabelAdapter and
 * opens the first group. initLabelData writes to mExpandableListView, so initView must have bound
 * the list first.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.adapter.MoreLabelAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.GetThemeCategoriesBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 全部栏目页面
 */
public class MoreLabelActivity extends BaseActivity {

    /**
     * Bound in initView. It stays without an adapter until a non-empty reply has been parsed.
     */
    private ExpandableListView mExpandableListView;
    /**
     * Holds the last parsed reply, so the adapter and this field refer to the same bean.
     */
    private GetThemeCategoriesBean mGetThemeCategoriesBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_more_label);
        mExpandableListView = (ExpandableListView) findViewById(R.id.el_more_label);
    }

    @Override
    protected void initData() {
        setMidleText("全部栏目");
        setLeftTitleImage(R.drawable.fanhui);
        getData();//联网获取数据
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("二级栏目");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("二级栏目");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    /**
     * 联网获取数据
     */
    public void getData() {
        showProgressDialog();
        HttpUtils.getInstance().get(getApplicationContext(), UrlAddress.GETTHEMECATEGORIES, null, new Callback() {
            @Override
            public void loadSuccess(String result) {
                // An empty reply skips parsing and leaves the list blank. The dialog is closed in
                // both cases.
                if (!TextUtils.isEmpty(result)) {
                    initLabelData(result);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initLabelData(String result) {
        // Turns the JSON body into the category bean that feeds the adapter.
        mGetThemeCategoriesBean = GsonUtils.getInstance().parseJson(result, GetThemeCategoriesBean.class);
        mExpandableListView.setAdapter(new MoreLabelAdapter(this, mGetThemeCategoriesBean));
        // Opens the first category so its subcategories are visible without a tap. This needs at
        // least one group in the reply.
        mExpandableListView.expandGroup(0);
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
    }
}
