/*
 * Shows the signed-in member's paid orders in a pull-to-refresh list, fetched one page at a time
 * with a POST request. initView finds the swipe layout and recycler that initData and setListener
 * then use, so it must run first. initData attaches an adapter that labels each order by its
 * numeric type and requests page 1. Pull-down reloads from page 1 and pull-up fetches the next
 * page. Both share the hasPayIndex counter, and the response callback checks whether the layout is
 * refreshing to choose between replacing and appending rows.
 */
package com.telbenix.meimeidu.activity.myaccount.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenix.meimeidu.R;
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

public class HasPaidOrderFrag extends BaseFragment{
    private SHSwipeRefreshLayout ssrl_my_order;
    private RecyclerView rv_my_order;
    private BaseRecyclerAdapter<MyOrderBean.ResultBean> mAdapter;
    /**
     * Number of the page last requested, starting at 1. Pull-down resets it, pull-up raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int hasPayIndex = 1; //已支付订单页码

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_my_order,null);
        ssrl_my_order = view.findViewById(R.id.ssrl_my_order);
        rv_my_order = view.findViewById(R.id.rv_my_order);
        return view;
    }

    @Override
    protected void initData() {
        rv_my_order.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with a null list and is kept in mAdapter so the network callback can
        // later replace or append rows.
        rv_my_order.setAdapter(mAdapter = new BaseRecyclerAdapter<MyOrderBean.ResultBean>(context, null, R.layout.item_my_order) {
            @Override
            protected void convert(BaseViewHolder helper, MyOrderBean.ResultBean item) {
                // Maps the order type to a label. Types other than 1, 2, 3, 4 and 8 get no setText
                // call here, so tv_order_name is left as it was.
                if (item.getOrderType() == 1) {
                    helper.setText(R.id.tv_order_name, "悬赏提问");
                } else if (item.getOrderType() == 2) {
                    helper.setText(R.id.tv_order_name, "删除问题");
                } else if (item.getOrderType() == 3) {
                    helper.setText(R.id.tv_order_name, "树洞文字");
                } else if (item.getOrderType() == 4) {
                    helper.setText(R.id.tv_order_name, "树洞语音");
                }else if (item.getOrderType() == 8) {
                    helper.setText(R.id.tv_order_name, "追问付费");
                }
                helper.setText(R.id.tv_order_time, item.getCreateTime());
                // Concatenating with an empty string only turns the numeric amount into text for
                // setText.
                helper.setText(R.id.tv_pay_money, item.getAmount()+"");
            }
        });
        // The layout is not refreshing during this first request, so page 1 goes through the
        // callback's load-more branch and is appended.
        getHasPayOrder(hasPayIndex);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.act_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.addEmptyView(emptyView);
    }

    /**
     * Posts a JSON body with the member id, a fixed type of "2" and the page number, all as
     * strings, then passes the parsed result list to the adapter. BaseApplication.user must be
     * set, since getMemberId is called on it.
     */
    private void getHasPayOrder(int hasPayIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId",BaseApplication.user.getMemberId()+"");
            jsonObject.put("type","2");
            jsonObject.put("pageIndex",hasPayIndex+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(context, UrlAddress.GET_MY_ORDER_LIST, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                MyOrderBean myOrderBean = GsonUtils.getInstance().parseJson(json,MyOrderBean.class);
                // The swipe layout's state picks the mode: during a pull-down the page replaces
                // all rows, otherwise it is appended after the existing ones.
                if(ssrl_my_order.isRefreshing()){
                    mAdapter.setData(myOrderBean.getResult());
                    ssrl_my_order.finishRefresh();
                }else {
                    mAdapter.notifyDataChangeAfterLoadMore(myOrderBean.getResult(),true);
                    ssrl_my_order.finishLoadmore();
                }
            }

            @Override
            public void loadError() {
                if(ssrl_my_order.isRefreshing()){
                    ssrl_my_order.finishRefresh();
                }else {
                    // Undoes the increment from onLoading so the next pull-up asks for the same
                    // page again. For example, a failed request for page 3 leaves the index at 2,
                    // and the next pull-up requests 3.
                    HasPaidOrderFrag.this.hasPayIndex--;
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
                // A refresh always restarts at page 1, so a failed refresh needs no rollback.
                hasPayIndex = 1;
                getHasPayOrder(hasPayIndex);
            }
            @Override
            public void onLoading() {
                hasPayIndex++;
                getHasPayOrder(hasPayIndex);
            }
            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }
            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("已支付订单");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("已支付订单");
    }
}
