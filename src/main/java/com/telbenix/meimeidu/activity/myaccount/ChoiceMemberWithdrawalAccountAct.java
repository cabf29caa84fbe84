/*
 * Lets the user pick a withdrawal account from one of two tabbed pages, a bank-card fragment and
 * an Alipay fragment. This activity is the GetWithdrawdepositInfo callback for both. Whichever
 * fragment reports a choice, its details are written as string extras Type, Name, Code and
 * BankName onto this activity's own launching Intent. That Intent is returned with result code
 * 8000, and the screen closes.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.myaccount.fragment.AlipayFrag;
import com.telbenix.meimeidu.activity.myaccount.fragment.BankCardFrag;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BasePagerAdp;
import com.telbenix.meimeidu.listener.GetWithdrawdepositInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChoiceMemberWithdrawalAccountAct extends BaseActivity implements GetWithdrawdepositInfo {


    private TabLayout tb_member_withdrawal;
    private ViewPager vp_member_withdrawal;
    private BasePagerAdp pagerAdp;
    /**
     * Pages appear in list order, bank card first and Alipay second, and the tab order follows
     * this list.
     */
    List<Fragment> fragments;
    private BankCardFrag bankCardFrag;
    private AlipayFrag alipayFrag;
    private String Type;
    private String Name;
    private String Code;
    private String BankName;
    /**
     * Holds the Intent that started this activity and is reused as the result data, so any extras
     * it arrived with are returned alongside the account fields.
     */
    private Intent intent;

    @Override
    protected void initView() {
        setContentView(R.layout.act_choice_member_withdrawal_account);
        tb_member_withdrawal = (TabLayout) findViewById(R.id.tb_member_withdrawal);
        vp_member_withdrawal = (ViewPager) findViewById(R.id.vp_member_withdrawal);

        // MODE_FIXED shows both tabs at once instead of a scrolling strip.
        tb_member_withdrawal.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.choice_withdraw_deposit_account);
        intent = getIntent();
        bankCardFrag = new BankCardFrag();
        alipayFrag = new AlipayFrag();
        fragments = new ArrayList<>();
        fragments.add(bankCardFrag);
        fragments.add(alipayFrag);
        pagerAdp = new BasePagerAdp(this, getSupportFragmentManager(), fragments, R.array.member_withdrawal);
        vp_member_withdrawal.setAdapter(pagerAdp);
        tb_member_withdrawal.setupWithViewPager(vp_member_withdrawal);
        tb_member_withdrawal.setTabsFromPagerAdapter(pagerAdp);
        // Both fragments report back through this activity, which is what makes getBankInfo and
        // getAliPayInfo the only ways a result is set.
        bankCardFrag.setCallBack(this);
        alipayFrag.setCallBack(this);
    }

    @Override
    protected void setListener() {
        tb_member_withdrawal.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the indicator to the selected tab with zero offset and updates the
                // selected-text state to match.
                tb_member_withdrawal.setScrollPosition(tab.getPosition(),0f,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("选择提现账号");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("选择提现账号");
    }

    @Override
    public void getBankInfo(int bankCardType, String bankCardName, String bankName, String bankCardNumner) {
        // The numeric type becomes a string by concatenation, for example 1 becomes "1". The
        // caller reading this result must check for result code 8000.
        Type = bankCardType+"";
        Name = bankCardName;
        Code = bankCardNumner;
        BankName = bankName;
        intent.putExtra("Type",Type);
        intent.putExtra("Name",Name);
        intent.putExtra("Code",Code);
        intent.putExtra("BankName",BankName);
        setResult(8000,intent);
        finish();
    }

    @Override
    public void getAliPayInfo(int aliPayType, String zhifubaoName, String zhifubaoCardNumner) {
        Type = aliPayType+"";
        Name = zhifubaoName;
        Code = zhifubaoCardNumner;
        // BankName is set to an empty string rather than left out, so the caller always receives
        // all four keys whichever account kind was chosen.
        BankName = "";
        intent.putExtra("Type",Type);
        intent.putExtra("Name",Name);
        intent.putExtra("Code",Code);
        intent.putExtra("BankName",BankName);
        setResult(8000,intent);
        finish();
    }
}
