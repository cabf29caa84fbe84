/*
 * Shows a form for withdrawing an amount to a chosen payout account, then posts the request. The
 * available balance arrives as the "availableBalance" Intent extra and is parsed in initData. The
 * account fields come back from ChoiceMemberWithdrawalAccountAct through onActivityResult under
 * request code 8000. The amount TextWatcher and onActivityResult both switch the confirm button
 * on. onClick compares the amount with the balance, and withdrawDepositMoney sends it as JSON,
 * opening WithdrawDepositResultAct on success.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * des：提现
 *
 */
public class MemberWithdrawalAct extends BaseActivity {

    private RelativeLayout rl_choice_bank_or_alipay;
    private EditText et_withdraw_deposit_number;
    private Button btn_withdraw_deposit_comfirm;
    /**
     * Balance parsed from the extra. It stays 0.0 when the extra is missing, so any amount above 0
     * is then refused with the over-balance toast.
     */
    private double withdrawalMoney;
    /**
     * Set once the watcher has enabled the button, so later edits skip the enable check. It is
     * cleared only when the field is emptied. onActivityResult enables the button without setting
     * it.
     */
    private boolean isBottonEnable = false;
    private Intent intent;
    private String availableBalance;
    /**
     * Filled only by onActivityResult and null until an account is chosen. While Type, Name or
     * Code is null, the watcher keeps the button disabled.
     */
    private String Type, Name, Code, BankName;

    @Override
    protected void initView() {
        setContentView(R.layout.act_member_withdrawal);
        rl_choice_bank_or_alipay = (RelativeLayout) findViewById(R.id.rl_choice_bank_or_alipay);
        et_withdraw_deposit_number = (EditText) findViewById(R.id.et_withdraw_deposit_number);
        btn_withdraw_deposit_comfirm = (Button) findViewById(R.id.btn_withdraw_deposit_comfirm);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.withdraw_deposit);
        intent = getIntent();
        availableBalance = intent.getStringExtra("availableBalance");
        if (availableBalance != null) {
            // Double.parseDouble throws NumberFormatException if the extra is not a number.
            withdrawalMoney = Double.parseDouble(availableBalance);
        }
    }

    @Override
    protected void setListener() {
        rl_choice_bank_or_alipay.setOnClickListener(this);
        btn_withdraw_deposit_comfirm.setOnClickListener(this);
        et_withdraw_deposit_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_withdraw_deposit_number.getText().toString().trim())) {
                    // After enabling, edits are not re-checked. For example, typing "5" enables
                    // the button, and editing to "0.5" leaves it enabled.
                    if (!isBottonEnable) {
                        // Enabling needs an amount strictly above 1 (for example, 1 stays disabled
                        // and 1.01 enables) and a chosen account with Type, Name and Code.
                        // BankName is not required. A leading "0" reads a lone "." as 0.
                        if (Double.parseDouble("0" + et_withdraw_deposit_number.getText().toString().trim()) > 1 && Type != null && Name != null && Code != null) {
                            isBottonEnable = !isBottonEnable;
                            btn_withdraw_deposit_comfirm.setBackground(getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                            btn_withdraw_deposit_comfirm.setEnabled(true);
                        }
                    }

                } else {
                    // Emptying the field resets the flag, so the next valid amount goes through
                    // the enable check again.
                    isBottonEnable = false;
                    btn_withdraw_deposit_comfirm.setBackground(getResources().getDrawable(R.drawable.btn_withdraw_deposit));
                    btn_withdraw_deposit_comfirm.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_bank_or_alipay:
                intent = new Intent(this, ChoiceMemberWithdrawalAccountAct.class);
                // The request code must match the case in onActivityResult.
                startActivityForResult(intent, 8000);
                break;
            case R.id.btn_withdraw_deposit_comfirm:
                // Uses the same "0" prefix as the watcher: "12.5" parses as 012.5, which is 12.5.
                double withdrawDepositNumber = Double.parseDouble("0" + et_withdraw_deposit_number.getText().toString().trim());
                // An amount equal to the balance is sent. For example, with balance 100, the
                // amount 100 posts, while 100.01 shows the toast.
                if (withdrawDepositNumber > withdrawalMoney) {
                    ToastUtils.toastShort(this, "超出可用余额,请重新输入....");
                } else {
                    withdrawDepositMoney(withdrawDepositNumber);
                }
                break;
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    private void withdrawDepositMoney(double withdrawDepositNumber) {
        // Disabled before posting so repeated taps cannot send a second request while one is
        // pending. loadError turns it back on.
        btn_withdraw_deposit_comfirm.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("Money", withdrawDepositNumber);
            jsonObject.put("Type", Type);
            jsonObject.put("Name", Name);
            jsonObject.put("Code", Code);
            // BankName may be null when the chosen account returned none.
            jsonObject.put("BankName", BankName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.MEMBER_WITHDRAWAL, jsonObject.toString(),
                new Callback() {
                    @Override
                    public void loadSuccess(String message) {
                        closeProgressDialog();
                        // On success this screen is finished, so back from the result screen does
                        // not return to the form.
                        intent = new Intent(MemberWithdrawalAct.this, WithdrawDepositResultAct.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void loadError() {
                        // Re-enabled so the user can retry. isBottonEnable is left as it was.
                        btn_withdraw_deposit_comfirm.setEnabled(true);
                        closeProgressDialog();
                    }
                });
    }

    @Override
    protected void statisticsStartViewName() {
        // The page name must match the one passed to onPageEnd so the analytics start and end pair
        // up.
        MobclickAgent.onPageStart("提现");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("提现");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data, for example when the chooser closes without a result, the previous account
        // stays.
        if (data!=null){
            switch (requestCode){
                case 8000:
                    Type = data.getStringExtra("Type");
                    Name = data.getStringExtra("Name");
                    Code = data.getStringExtra("Code");
                    BankName = data.getStringExtra("BankName");
                    // Unlike the watcher, this enables on any non-empty amount, with no check of
                    // its value. For example, "0.5" followed by choosing an account enables the
                    // button.
                    if (!TextUtils.isEmpty(et_withdraw_deposit_number.getText().toString().trim())){
                        btn_withdraw_deposit_comfirm.setBackground(getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                        btn_withdraw_deposit_comfirm.setEnabled(true);
                    }
                    break;
            }
        }
    }
}
