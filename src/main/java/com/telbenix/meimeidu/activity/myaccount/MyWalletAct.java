/*
 * Displays the logged-in member's wallet: available balance, total income and amount withdrawn.
 * The wallet is fetched from the server inside the page-start analytics hook behind a progress
 * dialog; setData then formats the amounts and enables or disables the withdraw button from the
 * server's canWithdrawal flag. The fetched wallet is kept in a field, which onClick reads to pass
 * the available balance to the withdrawal screen. The right title opens the wallet detail list.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.Wallet;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 我的钱包
 */
public class MyWalletAct extends BaseActivity {

    private Intent intent;
    private TextView tv_available_balance, tv_total_money, tv_withdrawal_of_money, tv_wallet_message;
    private Button btn_withdraw_deposit;
    /**
     * Set only by the success callback of the wallet request; onClick reads it when the withdraw
     * button is tapped.
     */
    private Wallet wallet;

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_wallet);
        tv_available_balance = (TextView) findViewById(R.id.tv_available_balance);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_withdrawal_of_money = (TextView) findViewById(R.id.tv_withdrawal_of_money);
        btn_withdraw_deposit = (Button) findViewById(R.id.btn_withdraw_deposit);
        tv_wallet_message = (TextView) findViewById(R.id.tv_wallet_message);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.my_wallet);
        setRightTitleText(R.string.my_wallet_detail, 0, 0);

        // Identity types 0 and 1 get the withdrawal rule of at least 1 yuan with a 7-day payout;
        // types 2 and 6 get the minimum of 500; any other type keeps the text from the layout.
        switch (BaseApplication.user.getIdentityType()) {
            case 0:
            case 1:
                tv_wallet_message.setText("可用余额≥1元时即可发起提现；提现到账周期预计为7天。");
                break;
            case 2:
            case 6:
                tv_wallet_message.setText("提现金额需要≥500。");
                break;
        }
    }

    @Override
    protected void setListener() {
        btn_withdraw_deposit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                // The same intent field is reused for both navigation targets.
                intent = new Intent(this, WalletDetailAct.class);
                startActivity(intent);
                break;
            case R.id.btn_withdraw_deposit:
                intent = new Intent(this, MemberWithdrawalAct.class);
                // The balance travels as a string extra built by string concatenation.
                intent.putExtra("availableBalance", wallet.getResult().getMoney() + "");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        // The wallet request runs in the page-start hook instead of initData, so the amounts are
        // fetched again each time this hook runs.
        showProgressDialog();

        Map<String, String> getAnswerMap = new HashMap<>();
        getAnswerMap.put("MemberId", BaseApplication.user.getMemberId() + "");

        HttpUtils.getInstance().get(this, UrlAddress.WALLET, getAnswerMap, new Callback() {
            @Override
            public void loadSuccess(String json) {
                wallet = GsonUtils.getInstance().parseJson(json, Wallet.class);
                setData(wallet);
                // On success and on failure alike the progress dialog is closed; a failed request
                // leaves the previous figures on screen.
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });

        MobclickAgent.onPageStart("我的钱包");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("我的钱包");
    }

    /**
     * Target API 16 because View.setBackground first appears at that level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setData(Wallet wallet) {
        // The "#0.00" pattern always shows two decimals and at least one integer digit, so 0.5
        // becomes "0.50" and 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        // Each amount is turned into text and parsed back as a Double so that DecimalFormat can
        // format it.
        Double availableBalance = new Double(wallet.getResult().getMoney() + "");
        Double totalMoney = new Double(wallet.getResult().getTotalMoney() + "");
        Double withdrawalOfMoney = new Double(wallet.getResult().getWithdrawalMoney() + "");

        tv_available_balance.setText(df.format(availableBalance) + "");
        tv_total_money.setText("¥  " + df.format(totalMoney));
        tv_withdrawal_of_money.setText("¥  " + df.format(withdrawalOfMoney));

        // The server's canWithdrawal flag alone decides whether the button is enabled and which
        // background it uses.
        if (wallet.getResult().isCanWithdrawal()) {
            btn_withdraw_deposit.setBackground(getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
            btn_withdraw_deposit.setEnabled(true);
        } else {
            btn_withdraw_deposit.setBackground(getResources().getDrawable(R.drawable.btn_withdraw_deposit));
            btn_withdraw_deposit.setEnabled(false);
        }
    }
}
