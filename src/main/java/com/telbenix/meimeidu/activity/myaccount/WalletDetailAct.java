/*
 * Shows the signed-in user's transaction history as a paged list with pull-to-refresh and pull-up
 * load-more. detailPageIndex holds the last page requested. A refresh sets it to 1 and replaces
 * the adapter data. A load-more raises it by one and appends. A failed load-more lowers it again,
 * so the next pull asks for the same page. The adapter turns each record's type code into a label
 * and its flow direction into a signed, colored amount, and an empty view appears while the list
 * has no rows.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.MyTransactionDetail;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import com.telbenix.meimeidu.net.UrlAddress;

public class WalletDetailAct extends BaseActivity {

    private SHSwipeRefreshLayout ssrl_wallet_detail;
    private RecyclerView rv_wallet_detail;
    private BaseRecyclerAdapter<MyTransactionDetail.ResultBean> mAdapter;
    /**
     * Pages are numbered from 1.
     */
    private int detailPageIndex = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.act_wallet_detail);
        ssrl_wallet_detail = (SHSwipeRefreshLayout) findViewById(R.id.ssrl_wallet_detail);
        rv_wallet_detail = (RecyclerView) findViewById(R.id.rv_wallet_detail);

    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.my_wallet_detail);
        rv_wallet_detail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive only through getMyTransactionDetailData.
        rv_wallet_detail.setAdapter(mAdapter = new BaseRecyclerAdapter<MyTransactionDetail.ResultBean>(this, null, R.layout.item_wallet_detail) {
            @Override
            protected void convert(BaseViewHolder helper, final MyTransactionDetail.ResultBean item) {
                TextView tv_my_transaction_type = (TextView) helper.getView(R.id.tv_my_transaction_type);
                // Codes 1 to 8 each map to one label; any other code sets no text on the row.
                if (item.getType() == 1){
                    tv_my_transaction_type.setText("悬赏");
                } else if (item.getType() == 2){
                    tv_my_transaction_type.setText("删帖");
                } else if (item.getType() == 3){
                    tv_my_transaction_type.setText("树洞文字");
                } else if (item.getType() == 4){
                    tv_my_transaction_type.setText("树洞语音");
                } else if (item.getType() == 5){
                    tv_my_transaction_type.setText("退款");
                } else if (item.getType() == 6){
                    tv_my_transaction_type.setText("提现");
                } else if (item.getType() == 7){
                    tv_my_transaction_type.setText("平台建设费");
                } else if (item.getType() == 8){
                    tv_my_transaction_type.setText("追问");
                }
                TextView tv_my_transaction_money = (TextView) helper.getView(R.id.tv_my_transaction_money);
                // Direction 1 is shown as an increase with a plus sign, and direction 2 as a
                // decrease with a minus sign. For example, money 12.5 with direction 2 shows
                // "-12.5". Any other direction sets neither text nor color.
                if (item.getFlowDirection() == 1){
                    tv_my_transaction_money.setTextColor(getResources().getColor(R.color.hongse));
                    tv_my_transaction_money.setText("+"+item.getMoney());
                } else if (item.getFlowDirection() == 2){
                    tv_my_transaction_money.setTextColor(getResources().getColor(R.color.submit_successfully));
                    tv_my_transaction_money.setText("-"+item.getMoney());
                }
                helper.setText(R.id.tv_my_transaction_time, item.getTime());
            }
        });
        // The first page is requested here. If the layout is not refreshing when it arrives,
        // loadSuccess appends it through the load-more branch.
        getMyTransactionDetailData(detailPageIndex);
        View emptyView = getLayoutInflater().inflate(R.layout.act_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.addEmptyView(emptyView);
    }

    /**
     * 获取交易明细数据
     *
     * @param detailPageIndex 当前页下标
     */
    private void getMyTransactionDetailData(final int detailPageIndex) {
        Map<String, String> getAnswerMap = new HashMap<String, String>();
        getAnswerMap.put("MemberId", "" + BaseApplication.user.getMemberId());
        getAnswerMap.put("PageIndex", "" + detailPageIndex);
        HttpUtils.getInstance().get(this, UrlAddress.MY_TRANSACTION_DETAIL,getAnswerMap, new Callback() {
            @Override
            public void loadSuccess(String json) {
                MyTransactionDetail myTransactionDetail = GsonUtils.getInstance().parseJson(json, MyTransactionDetail.class);
                // The refresh state decides two things: whether the page replaces the list or is
                // appended to it, and which finish call stops the matching indicator.
                if (ssrl_wallet_detail.isRefreshing()) {
                    mAdapter.setData(myTransactionDetail.getResult());
                    ssrl_wallet_detail.finishRefresh();
                } else {
                    mAdapter.notifyDataChangeAfterLoadMore(myTransactionDetail.getResult(), true);
                    ssrl_wallet_detail.finishLoadmore();
                }
            }

            @Override
            public void loadError() {
                if (ssrl_wallet_detail.isRefreshing()) {
                    ssrl_wallet_detail.finishRefresh();
                } else {
                    // Qualified with WalletDetailAct.this to reach the field rather than the
                    // parameter. For example, pulling up from page 2 sets the field to 3; if that
                    // request fails it drops back to 2, so the next pull-up requests page 3 again.
                    WalletDetailAct.this.detailPageIndex--;
                    ssrl_wallet_detail.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        ssrl_wallet_detail.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, however far load-more had gone.
                detailPageIndex = 1;
                getMyTransactionDetailData(detailPageIndex);
            }

            @Override
            public void onLoading() {
                detailPageIndex++;
                getMyTransactionDetailData(detailPageIndex);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        // Must match the page name passed to onPageEnd so the analytics agent can pair page start
        // and end.
        MobclickAgent.onPageStart("交易明细");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("交易明细");
    }
}
