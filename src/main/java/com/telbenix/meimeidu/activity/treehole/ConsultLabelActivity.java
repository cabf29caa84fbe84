/*
 * Lists every topic category from the same endpoint ConsultActivity uses, and returns the one the
 * user taps to the caller. initData builds an empty list with a row binder, then getData fetches
 * the categories and initLabelData hands them to the adapter. A tap puts the category id under
 * "cId" on the launching intent, sets that intent as a RESULT_OK result and finishes. Backing out
 * finishes without calling setResult, so the caller gets RESULT_CANCELED.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.bean.GetThemeCategoriesBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.RecycleViewDivider;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.util.DensityUtil;
import com.telbenix.meimeidu.net.UrlAddress;

public class ConsultLabelActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * The launching intent is reused as the result intent, so the caller gets its own extras back
     * plus "cId".
     */
    private Intent mIntent;
    private BaseRecyclerAdapter<GetThemeCategoriesBean.ResultBean> mAdapter;

    private GetThemeCategoriesBean mGetThemeCategoriesBean;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_consult_label);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_consult_label);
        mIntent = getIntent();
    }

    @Override
    protected void initData() {
        setMidleText("全部标签");
        setLeftTitleImage(R.drawable.fanhui);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider size is 5dp converted to pixels with xUtils DensityUtil, and it is drawn in
        // light grey.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, DensityUtil.dip2px(5), Color.parseColor("#E6E6E6")));

        // The list starts with null data, and rows appear only when initLabelData calls setData.
        // The adapter is assigned before getData runs, so the callback always finds mAdapter set.
        mRecyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<GetThemeCategoriesBean.ResultBean>(this, null, R.layout.item_consult_label) {

            @Override
            protected void convert(BaseViewHolder helper, final GetThemeCategoriesBean.ResultBean item) {
                Glide.with(ConsultLabelActivity.this).load(item.getIconBig()).into((ImageView) helper.getView(R.id.iv_tree_label));
                helper.setText(R.id.tv_tree_label, item.getTitle());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity finishes right after this, so only one category id is
                        // returned per visit.
                        mIntent.putExtra("cId",item.getCategoryId());
                        setResult(RESULT_OK,mIntent);
                        finish();
                    }
                });
            }
        });
        getData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("马上咨询二级标题页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("马上咨询二级标题页");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    /**
     * 获取咨询界标签列表数据
     */
    public void getData() {
        showProgressDialog();
        // This is the same GET as ConsultActivity.getLabelData but uses the application context.
        // The dialog closes on every outcome, and an empty body leaves the list empty.
        HttpUtils.getInstance().get(getApplicationContext(), UrlAddress.GETTHEMECATEGORIES, null, new Callback() {
            @Override
            public void loadSuccess(String response) {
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
        // setData replaces the rows with the whole server list, unfiltered and in server order.
        mAdapter.setData(mGetThemeCategoriesBean.getResult());
    }

}
