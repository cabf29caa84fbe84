/*
 * Collects an Alipay holder's name and account for a withdrawal and hands them to a
 * GetWithdrawdepositInfo callback. The host must call setCallBack first, because a click with no
 * callback is ignored. A watcher on each field rechecks both fields after every edit and enables
 * the confirm button only when both trimmed values are non-empty. A click sends type 1 with the
 * trimmed name and account.
 */
package com.telbenix.meimeidu.activity.myaccount.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseFragment;
import com.telbenix.meimeidu.listener.GetWithdrawdepositInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的账户-->提现-->支付宝账号
 */

public class AlipayFrag extends BaseFragment implements View.OnClickListener {

    private EditText et_alipay_name;//姓名
    private EditText et_alipay_account;//账号
    private Button btn_alipay_confirm;//确认提交

    /**
     * Set only through setCallBack; stays null until the host supplies it.
     */
    private GetWithdrawdepositInfo getWithdrawdepositInfo;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.frag_alipay, null);
        et_alipay_name = (EditText) view.findViewById(R.id.et_alipay_name);
        et_alipay_account = (EditText) view.findViewById(R.id.et_alipay_account);
        btn_alipay_confirm = (Button) view.findViewById(R.id.btn_alipay_confirm);

        return view;
    }

    public void setCallBack(GetWithdrawdepositInfo getWithdrawdepositInfo) {
        this.getWithdrawdepositInfo = getWithdrawdepositInfo;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        btn_alipay_confirm.setOnClickListener(this);

        et_alipay_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // setBackground needs API 16, and this annotation only tells lint to accept that call;
            // it adds no version check at runtime.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {

                // Both lengths are measured after trimming, so a field holding only spaces counts
                // as empty.
                int alipayName = et_alipay_name.getText().toString().trim().length();
                int alipayAccount = et_alipay_account.getText().toString().trim().length();

                // Both fields filled enables the button and switches its background; else it is off.
                if (alipayName != 0 && alipayAccount != 0) {
                    btn_alipay_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_alipay_confirm.setEnabled(true);
                } else {
                    btn_alipay_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit));
                    btn_alipay_confirm.setEnabled(false);
                }
            }
        });


        // Same rule as the name watcher, so the button state is right whichever field was edited
        // last.
        et_alipay_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {

                int alipayName = et_alipay_name.getText().toString().trim().length();
                int alipayAccount = et_alipay_account.getText().toString().trim().length();

                if (alipayName != 0 && alipayAccount != 0) {
                    btn_alipay_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_alipay_confirm.setEnabled(true);
                } else {
                    btn_alipay_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit));
                    btn_alipay_confirm.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("提现-支付宝");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("提现-支付宝");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_alipay_confirm:
                String alipayName = et_alipay_name.getText().toString().trim();
                String alipayAccount = et_alipay_account.getText().toString().trim();
                // Without a callback the entered values are silently dropped.
                if (getWithdrawdepositInfo != null) {
                    // Type 1 marks an Alipay submission; BankCardFrag sends 2 for a bank card.
                    getWithdrawdepositInfo.getAliPayInfo(1, alipayName, alipayAccount);
                }
                break;
        }
    }
}
