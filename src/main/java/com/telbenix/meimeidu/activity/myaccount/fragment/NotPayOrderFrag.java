/*
 * Shows a paged, pull-to-refresh list of the member's orders, fetched with type "1", and lets a
 * row be paid through DefraymentAct. initView binds the refresh layout and list, and initData
 * installs the adapter and its empty view. onResume, pull-to-refresh and load-more all call
 * getNotPayOrder, whose callback replaces or appends rows depending on whether the layout is
 * refreshing or loading. The page counter notPayIndex and the tapped row's position are shared
 * between these paths, and a payment result removes that row.
 */
package com.telbenix.meimeidu.activity.myaccount.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.askquestion.DefraymentAct;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.bean.MyOrderBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class NotPayOrderFrag extends BaseFragment {

    private SHSwipeRefreshLayout ssrl_my_order;
    private RecyclerView rv_my_order;

    private BaseRecyclerAdapter<MyOrderBean.ResultBean> mAdapter;
    /**
     * Page counter sent as pageIndex, starting at 1. Refresh and onResume reset it to 1, load-more
     * raises it before the request, and a failed load-more lowers it again so that the same page
     * is asked for next time.
     */
    private int notPayIndex = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_my_order, null);
        ssrl_my_order = (SHSwipeRefreshLayout) view.findViewById(R.id.ssrl_my_order);
        rv_my_order = (RecyclerView) view.findViewById(R.id.rv_my_order);
        return view;
    }

    @Override
    protected void initData() {
        rv_my_order.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; rows arrive only through getNotPayOrder's callback.
        rv_my_order.setAdapter(mAdapter = new BaseRecyclerAdapter<MyOrderBean.ResultBean>(context, null, R.layout
                .item_my_order) {
            @Override
            protected void convert(final BaseViewHolder helper, final MyOrderBean.ResultBean item) {

                // Order types 1 to 4 each get a fixed label, and any other value sets no label on
                // this row.
                if (item.getOrderType() == 1) {
                    helper.setText(R.id.tv_order_name, "悬赏提问");
                } else if (item.getOrderType() == 2) {
                    helper.setText(R.id.tv_order_name, "删除问题");
                } else if (item.getOrderType() == 3) {
                    helper.setText(R.id.tv_order_name, "树洞文字");
                } else if (item.getOrderType() == 4) {
                    helper.setText(R.id.tv_order_name, "树洞语音");
                }

                helper.setText(R.id.tv_order_time, item.getCreateTime());//下单时间
                // Prefixing an empty string turns the numeric amount into a String for setText.
                helper.setText(R.id.tv_pay_money, "" + item.getAmount());//支付金额
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Remembered so that onActivityResult knows which row to remove after
                        // payment.
                        position = helper.getPosition();
                        Intent intent = new Intent(context, DefraymentAct.class);
                        intent.putExtra("OrderId", "" + item.getOrderId());
                        intent.putExtra("from", "NotPayOrderFrag");
                        // Started for a result so that the payment outcome comes back to
                        // onActivityResult.
                        startActivityForResult(intent, 4003);
                    }
                });
            }
        });

        //先添加空视图再刷新
        View emptyView = LayoutInflater.from(context).inflate(R.layout.act_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        // Registered in initData, so it is in place before the first fetch made in onResume.
        mAdapter.addEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the fragment, including the return from DefraymentAct, reloads from page
        // 1 and replaces the list.
        notPayIndex = 1;
        getNotPayOrder(notPayIndex);
    }

    /**
     * The parameter shadows the field; only loadError changes the field, through
     * NotPayOrderFrag.this.
     */
    private void getNotPayOrder(int notPayIndex) {

        JSONObject jsonObject = new JSONObject();
        try {
            // All values are sent as strings. A JSONException is only printed, and the request
            // still goes out with whichever keys were already put.
            jsonObject.put("MemberId", "" + BaseApplication.user.getMemberId());
            jsonObject.put("type", "1");
            jsonObject.put("pageIndex", "" + notPayIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.getInstance().post(context, UrlAddress.GET_MY_ORDER_LIST,
                jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                MyOrderBean myOrderBean = GsonUtils.getInstance().parseJson(json, MyOrderBean.class);

                // Pull-to-refresh replaces the whole list with page 1.
                if (ssrl_my_order.isRefreshing()) {
                    mAdapter.setData(myOrderBean.getResult());//刷新
                    ssrl_my_order.finishRefresh();
                } else if (ssrl_my_order.isLoading()) {
                    mAdapter.notifyDataChangeAfterLoadMore(myOrderBean.getResult(), true);
                    ssrl_my_order.finishLoadmore();
                } else {
                    mAdapter.setData(myOrderBean.getResult());
                    ssrl_my_order.finishRefresh();
                }
            }

            @Override
            public void loadError() {
                if (ssrl_my_order.isRefreshing()) {
                    ssrl_my_order.finishRefresh();
                } else {
                    // Undoes the increment made in onLoading, so the next load-more requests the
                    // same page again.
                    NotPayOrderFrag.this.notPayIndex--;
                    ssrl_my_order.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void setListener() {

        ssrl_my_order.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                notPayIndex = 1;
                getNotPayOrder(notPayIndex);
            }

            @Override
            public void onLoading() {
                notPayIndex++;
                getNotPayOrder(notPayIndex);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        // Page name reported to the analytics SDK; statisticsEndViewName closes the page with the
        // same string.
        MobclickAgent.onPageStart("未支付订单");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("未支付订单");
    }

    private int position;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //付款成功，删除position位置上的数据
        if (resultCode == 4003) {
            mAdapter.remove(position);
        }

    }
}
