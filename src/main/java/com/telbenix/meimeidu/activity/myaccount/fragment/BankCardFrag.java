/*
 * Collects a bank card holder's name, bank name and card number for a withdrawal and passes them
 * to a GetWithdrawdepositInfo callback as type 2. A watcher on each field enables the confirm
 * button only when all three trimmed values are non-empty. The card number watcher also regroups
 * the digits with spaces and repositions the cursor. Its before, on and after callbacks share
 * state held in the watcher's own fields, so they rely on that order of calls for each edit.
 */
package com.telbenix.meimeidu.activity.myaccount.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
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
 * 我的账户-->提现-->银行卡
 */

public class BankCardFrag extends BaseFragment implements View.OnClickListener {

    private EditText et_bank_acount_name;//姓名
    private EditText et_bank_name;//开户银行
    private EditText et_bank_card_numbner;//银行卡账号
    private Button btn_bank_card_confirm;//确认提交

    /**
     * Null until setCallBack is called; onClick skips the submission while it is null.
     */
    private GetWithdrawdepositInfo getWithdrawdepositInfo;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.frag_bankcard, null);
        et_bank_acount_name = (EditText) view.findViewById(R.id.et_bank_acount_name);
        et_bank_name = (EditText) view.findViewById(R.id.et_bank_name);
        et_bank_card_numbner = (EditText) view.findViewById(R.id.et_bank_card_numbner);
        btn_bank_card_confirm = (Button) view.findViewById(R.id.btn_bank_card_confirm);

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
        btn_bank_card_confirm.setOnClickListener(this);

        // Each of the three fields runs the same three-field check, so any edit can turn the
        // button on or off.
        et_bank_acount_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {

                int bankAcountName = et_bank_acount_name.getText().toString().trim().length();
                int bankName = et_bank_name.getText().toString().trim().length();
                int bankCardNumbner = et_bank_card_numbner.getText().toString().trim().length();

                if (bankAcountName != 0 && bankName != 0 && bankCardNumbner != 0) {
                    btn_bank_card_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_bank_card_confirm.setEnabled(true);
                } else {
                    btn_bank_card_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit));
                    btn_bank_card_confirm.setEnabled(false);
                }
            }
        });

        // The bank name watcher only updates the button state and never alters the text.
        et_bank_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {

                int bankAcountName = et_bank_acount_name.getText().toString().trim().length();
                int bankName = et_bank_name.getText().toString().trim().length();
                int bankCardNumbner = et_bank_card_numbner.getText().toString().trim().length();

                if (bankAcountName != 0 && bankName != 0 && bankCardNumbner != 0) {
                    btn_bank_card_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_bank_card_confirm.setEnabled(true);
                } else {
                    btn_bank_card_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit));
                    btn_bank_card_confirm.setEnabled(false);
                }
            }
        });


        // Regroups the card number into blocks of four digits separated by single spaces after
        // each length change, keeping the cursor beside the digit just typed.
        et_bank_card_numbner.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;//改变之前的长度
            int onTextLength = 0;//改变之后的长度
            boolean isChanged = false;//是否需要重新插入空格
            int location = 0;//光标位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the current edit, compared later with the spaces
            // the regrouping inserts.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Resets the shared buffer and counts spaces in the old text, e.g. "1234 5678"
                // gives 1.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The buffer receives the whole new text, not just the changed characters.
                onTextLength = s.length();
                buffer.append(s.toString());
                // The !isChanged test stops recursion: setText in afterTextChanged fires this
                // watcher again while isChanged is still true, so the nested pass sets it false
                // and skips the regrouping.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {//长度有变化且大于3，第一个空格插在第4位
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {

                // Formats only when onTextChanged flagged a real change on a text longer than
                // three characters.
                if (isChanged) {
                    // Read before the text is replaced, so it is the cursor position in the text
                    // as the user typed it.
                    location = et_bank_card_numbner.getSelectionEnd();//光标位置
                    int index = 0;
                    // Strips every space first, so the groups are rebuilt from the digits alone
                    // wherever the user edited.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // These indexes account for spaces already inserted: 4 digits, space, 4
                        // digits and so on, at most four spaces. For 19 digits this gives "1234
                        // 5678 9012 3456 789"; a group is only split when a digit follows, so
                        // "1234" gets no trailing space.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Typing a fifth digit into "1234" gives 0 spaces before and 1 after, so a
                    // cursor at 5 moves to 6, after the new digit. The cursor is never moved back
                    // when spaces disappear.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);//根据多添加的空格进行修改光标位置
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor into 0 to the text length so setSelection cannot get an
                    // out-of-range index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // Replacing the text triggers this watcher again; the isChanged handling above
                    // keeps that nested pass from reformatting.
                    et_bank_card_numbner.setText(str);
                    Editable etable = et_bank_card_numbner.getText();
                    Selection.setSelection(etable, location);//设置光标位置
                    // Cleared after setText so the next user edit can set the flag again.
                    isChanged = false;
                }

                // The card number's length includes its inner spaces; trim only removes spaces at
                // the ends.
                int bankAcountName = et_bank_acount_name.getText().toString().trim().length();
                int bankName = et_bank_name.getText().toString().trim().length();
                int bankCardNumbner = et_bank_card_numbner.getText().toString().trim().length();

                if (bankAcountName != 0 && bankName != 0 && bankCardNumbner != 0) {
                    btn_bank_card_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_bank_card_confirm.setEnabled(true);
                } else {
                    btn_bank_card_confirm.setBackground(context.getResources().getDrawable(R.drawable.btn_withdraw_deposit));
                    btn_bank_card_confirm.setEnabled(false);
                }
            }

        });
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("提现-银行卡");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("提现-银行卡");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bank_card_confirm:
                String bankAcountName = et_bank_acount_name.getText().toString().trim();
                String bankName = et_bank_name.getText().toString().trim();
                // Trim removes only leading and trailing spaces, so the grouping spaces inside the
                // card number are passed on to the callback.
                String bankCardNumbner = et_bank_card_numbner.getText().toString().trim();
                if (getWithdrawdepositInfo != null) {
                    // Type 2 marks a bank card submission, alongside the type 1 used by
                    // AlipayFrag.
                    getWithdrawdepositInfo.getBankInfo(2, bankAcountName, bankName, bankCardNumbner);
                }
                break;
        }
    }
}
