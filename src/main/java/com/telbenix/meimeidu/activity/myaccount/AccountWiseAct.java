/*
 * Shows the signed-in member's own account page. initView binds the views, setListener sends every
 * click to onClick, and statisticsStartViewName records the analytics page start and posts the
 * INFO request for the member's profile. The parsed response is kept in memberInfoBean, and
 * updateInfo pushes it into the views. The charging-set tap later reads that bean's expense list,
 * so the tap does nothing until a response has arrived. Most other taps just open another activity
 * through the shared intent field, and statisticsEndViewName reports the page end to analytics.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.MemberInfoBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class AccountWiseAct extends BaseActivity {

    /**
     * Null until the INFO request succeeds, and replaced by each successful load. The charging-set
     * click reads its expense list to build the tariff extras.
     */
    private MemberInfoBean memberInfoBean;
    private RelativeLayout rl_account_wise_back;
    private RelativeLayout rl_account_wise_setting;
    private CircleImageView iv_wise_account_head;
    private CircleImageView iv_wise_account_head_statu;
    private ImageView iv_wise_account_head_statu_faild;
    private TextView tv_wise_nikename;
    private ImageView iv_sex;
    private TextView tv_account_identity;
    private TextView tv_personalized_signature;
    private TextView tv_account_begood_at;
    private TextView tv_wise_order_number;
    private TextView tv_wise_adoption_rates_number;
    private TextView tv_wise_attention_me_number;
    private TextView tv_wise_wallet_number;
    private TextView tv_wise_praise_me_number;
    private RelativeLayout rl_wise_wallet;
    private RelativeLayout rl_wise_answer;
    private RelativeLayout rl_wise_favorite;
    private RelativeLayout rl_wise_charging_set;
    private RelativeLayout rl_wise_help_center;
    /**
     * Shared by most click cases. Each case assigns a fresh Intent before starting it, so extras
     * from one tap never carry over to the next.
     */
    private Intent intent;
    LinearLayout ll_focus_me;
    @Override
    protected void initView() {
        setContentView(R.layout.act_account_wise);
        rl_account_wise_back= (RelativeLayout) findViewById(R.id.rl_account_wise_back);
        rl_account_wise_setting= (RelativeLayout) findViewById(R.id.rl_account_wise_setting);
        iv_wise_account_head= (CircleImageView) findViewById(R.id.iv_wise_account_head);
        iv_wise_account_head_statu= (CircleImageView) findViewById(R.id.iv_wise_account_head_statu);
        tv_wise_nikename= (TextView) findViewById(R.id.tv_wise_nikename);
        iv_sex= (ImageView) findViewById(R.id.iv_sex);
        tv_account_identity= (TextView) findViewById(R.id.tv_account_identity);
        tv_personalized_signature= (TextView) findViewById(R.id.tv_personalized_signature);
        tv_account_begood_at= (TextView) findViewById(R.id.tv_account_begood_at);
        tv_wise_order_number= (TextView) findViewById(R.id.tv_wise_order_number);
        tv_wise_adoption_rates_number= (TextView) findViewById(R.id.tv_wise_adoption_rates_number);
        tv_wise_attention_me_number= (TextView) findViewById(R.id.tv_wise_attention_me_number);
        tv_wise_praise_me_number= (TextView) findViewById(R.id.tv_wise_praise_me_number);
        rl_wise_wallet= (RelativeLayout) findViewById(R.id.rl_wise_wallet);
        tv_wise_wallet_number= (TextView) findViewById(R.id.tv_wise_wallet_number);
        rl_wise_answer= (RelativeLayout) findViewById(R.id.rl_wise_answer);
        rl_wise_favorite= (RelativeLayout) findViewById(R.id.rl_wise_favorite);
        rl_wise_charging_set= (RelativeLayout) findViewById(R.id.rl_wise_charging_set);
        rl_wise_help_center= (RelativeLayout) findViewById(R.id.rl_wise_help_center);
        ll_focus_me= (LinearLayout) findViewById(R.id.ll_focus_me);
        iv_wise_account_head_statu_faild= (ImageView) findViewById(R.id.iv_wise_account_head_statu_faild);
    }

    /**
     * Nothing is loaded here; the profile request is sent from statisticsStartViewName instead.
     */
    @Override
    protected void initData() {

    }

    /**
     * Copies one profile response into the views. It also stores the head portrait on the shared
     * BaseApplication.user, so any other code reading that object sees the new value.
     */
    private void updateInfo(MemberInfoBean memberInfoBean) {
        BaseApplication.user.setHeadPortrait(memberInfoBean.getResult().getHeadPortrait());
        // Head display depends on two flags. With filled data, or with authentication status 2 or
        // 3, statuForShowHeadImg decides the head and badge views. Status 4 without filled data
        // hides both badges and shows the fixed ic_bianjiziliao drawable. Any other status without
        // filled data leaves the head views untouched.
        if(memberInfoBean.getResult().isFilledDatum()){
            statuForShowHeadImg(memberInfoBean.getResult().getIdentityType(),
                    memberInfoBean.getResult().getAuthenticationStatus(),
                    iv_wise_account_head,iv_wise_account_head_statu,
                    iv_wise_account_head_statu_faild,memberInfoBean.getResult().getHeadPortrait());
        }else{
            if (memberInfoBean.getResult().getAuthenticationStatus() ==2 ||
                    memberInfoBean.getResult().getAuthenticationStatus() ==3){
                statuForShowHeadImg(memberInfoBean.getResult().getIdentityType(),
                        memberInfoBean.getResult().getAuthenticationStatus(),
                        iv_wise_account_head,iv_wise_account_head_statu,
                        iv_wise_account_head_statu_faild,memberInfoBean.getResult().getHeadPortrait());
            }else if(memberInfoBean.getResult().getAuthenticationStatus()==4){
                iv_wise_account_head_statu.setVisibility(View.GONE);
                iv_wise_account_head_statu_faild.setVisibility(View.GONE);
                iv_wise_account_head.setImageResource(R.drawable.ic_bianjiziliao);
            }
        }
        tv_wise_nikename.setText(memberInfoBean.getResult().getNickName());
        // Only an exact match with this gender string selects man_select. Any other value,
        // including an empty string, gets woman_select.
        if(memberInfoBean.getResult().getGender().equals("男")){
            iv_sex.setImageDrawable(getResources().getDrawable(R.drawable.man_select));
        }else{
            iv_sex.setImageDrawable(getResources().getDrawable(R.drawable.woman_select));
        }

        // Only identity types 6 and 2 set a label. Any other type leaves the label text as it was
        // in the layout.
        if(memberInfoBean.getResult().getIdentityType() ==6){
            tv_account_identity.setText("专业人士");
        }else if(memberInfoBean.getResult().getIdentityType() ==2){
            tv_account_identity.setText("智者");
        }

        tv_personalized_signature.setText(memberInfoBean.getResult().getIndividualitySign());
        // TextUtils.isEmpty treats null and empty alike, so a missing specialty still shows the
        // prefix followed by the placeholder.
        if(!TextUtils.isEmpty(memberInfoBean.getResult().getGoodAt())){
            tv_account_begood_at.setText("擅长领域: "+memberInfoBean.getResult().getGoodAt());
        }else{
            tv_account_begood_at.setText("擅长领域: "+"无");
        }

        // Concatenating onto an empty string turns each value into text before setText. For
        // example, an order count of 12 shows as "12", whereas a bare int would be read by
        // TextView as a string resource id.
        tv_wise_order_number.setText(""+memberInfoBean.getResult().getOrderNum());
        // The rate is shown with a percent sign appended, so 85 displays as "85%".
        tv_wise_adoption_rates_number.setText(memberInfoBean.getResult().getAdoptionRate()+"%");
        tv_wise_praise_me_number.setText(""+memberInfoBean.getResult().getPraiseNum());
        tv_wise_attention_me_number.setText(""+memberInfoBean.getResult().getFocusTargetMemberNum());
        tv_wise_wallet_number.setText(""+memberInfoBean.getResult().getWalletBalance());
    }

    @Override
    protected void setListener() {
        // Every listener is this activity, and onClick tells the sources apart by view id.
        rl_account_wise_back.setOnClickListener(this);
        iv_wise_account_head.setOnClickListener(this);
        rl_account_wise_setting.setOnClickListener(this);
        rl_wise_wallet.setOnClickListener(this);
        rl_wise_answer.setOnClickListener(this);
        rl_wise_favorite.setOnClickListener(this);
        rl_wise_charging_set.setOnClickListener(this);
        rl_wise_help_center.setOnClickListener(this);
        ll_focus_me.setOnClickListener(this);
        iv_wise_account_head_statu_faild.setOnClickListener(this);
        iv_wise_account_head_statu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_focus_me:
                // The focus list receives the member id under "mId" in its own type. The answer
                // screen below receives the same id as a string under "MemberID".
                Intent attentionMeIntent=new Intent(AccountWiseAct.this, AttentionMeAct.class);
                attentionMeIntent.putExtra("mId", BaseApplication.user.getMemberId());
                startActivity(attentionMeIntent);
                break;
            case R.id.rl_account_wise_back:
               finish();
                break;
            case R.id.rl_account_wise_setting:
                intent= new Intent(AccountWiseAct.this, SettingAct.class);
                startActivity(intent);
                break;
            case R.id.iv_wise_account_head:
                intent= new Intent(AccountWiseAct.this, WiseInfoAct.class);
                startActivity(intent);
                break;
            case R.id.iv_wise_account_head_statu_faild:
                // When a member with a non-zero id is signed in, this clears the inherited isShow
                // flag, then asks getAuthenticationData for that member's status.
                if(BaseApplication.user!=null && BaseApplication.user.getMemberId() !=0 ){
                    isShow =false;
                }
                getAuthenticationData(BaseApplication.user.getMemberId());
                break;
            case R.id.rl_wise_wallet:
                intent= new Intent(AccountWiseAct.this, MyWalletAct.class);
                startActivity(intent);
                break;
            case R.id.rl_wise_answer:
                intent= new Intent(AccountWiseAct.this, MyAnswerAct.class);
                // The answer list gets the member id as a string, plus a "from" tag naming
                // AccountDomesticConsumerAct.
                intent.putExtra("MemberID",""+BaseApplication.user.getMemberId());
                intent.putExtra("from","AccountDomesticConsumerAct");
                startActivity(intent);
                break;
            case R.id.rl_wise_favorite:
                intent= new Intent(AccountWiseAct.this, MyFavoriteAct.class);
                startActivity(intent);
                break;
            case R.id.rl_wise_charging_set:
                // mode 1 = text consulting, mode 2 = voice consulting; unset tariffs default to 30
                if(memberInfoBean==null){ // the prices are not loaded yet
                    break;
                }
                intent=new Intent(AccountWiseAct.this, ServiceSetupAct.class);
                // With no expenses, both tariffs take the default. With one expense, its mode gets
                // its price and the other mode gets the default. For example, a single mode 2
                // entry priced 50 gives phonetic "50" and text "30".
                if(memberInfoBean.getResult().getExpenses().size()==0){
                    intent.putExtra("textConsultingTariff","30");
                    intent.putExtra("phoneticConsultingTariff","30");
                }else if(memberInfoBean.getResult().getExpenses().size()==1){
                    // A single entry whose mode is neither 1 nor 2 matches no branch, so the
                    // intent carries no tariff extras.
                    if(memberInfoBean.getResult().getExpenses().get(0).getMode()==1){
                        intent.putExtra("textConsultingTariff",memberInfoBean.getResult().getExpenses().get(0).getPrice()+"");
                        intent.putExtra("phoneticConsultingTariff","30");
                    }else if(memberInfoBean.getResult().getExpenses().get(0).getMode()==2){
                        intent.putExtra("phoneticConsultingTariff",memberInfoBean.getResult().getExpenses().get(0).getPrice()+"");
                        intent.putExtra("textConsultingTariff","30");
                    }
                }else{
                    // With two or more entries no defaults are written. Each mode 1 or mode 2
                    // entry sets its own extra, a later entry of the same mode overwrites an
                    // earlier one, and a mode absent from the list puts no extra.
                    for(int i=0;i<memberInfoBean.getResult().getExpenses().size();i++){
                        if(memberInfoBean.getResult().getExpenses().get(i).getMode()==1){
                            intent.putExtra("textConsultingTariff",memberInfoBean.getResult().getExpenses().get(i).getPrice()+"");
                        }else if(memberInfoBean.getResult().getExpenses().get(i).getMode()==2){
                            intent.putExtra("phoneticConsultingTariff",memberInfoBean.getResult().getExpenses().get(i).getPrice()+"");
                        }
                    }
                }
                startActivity(intent);
                break;
            case R.id.rl_wise_help_center:
                intent=new Intent(AccountWiseAct.this, HelpCenterAct.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void statisticsStartViewName() {
        // MemberId and TargetMemberId are both the signed-in id, so the request asks for the
        // member's own profile.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("MemberId",BaseApplication.user.getMemberId());
            jsonObject.put("TargetMemberId",BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog opened here is closed in both callbacks; on success it closes only after
        // updateInfo has filled the views.
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.INFO, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                memberInfoBean = GsonUtils.getInstance().parseJson(result, MemberInfoBean.class);
                updateInfo(memberInfoBean);
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
        // This page start pairs with the onPageEnd call in statisticsEndViewName, which uses the
        // same page name.
        MobclickAgent.onPageStart("智者/专业人士账户首页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("智者/专业人士账户首页");
    }

}
