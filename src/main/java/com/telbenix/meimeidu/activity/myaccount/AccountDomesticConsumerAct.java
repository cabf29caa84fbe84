/*
 * Profile home for an ordinary member. It binds the header, counters, wallet and menu rows. Each
 * time statisticsStartViewName runs, it posts the signed-in member's id to UrlAddress.INFO, parses
 * the reply into MemberInfoBean and fills the views through updateInfo. A progress dialog opens
 * before the request and is closed in both the success and the error callback. Taps on the rows
 * start the matching account screens, and some of them pass the member id as an extra.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.MemberInfoBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 *普通会员的我的界面
 */
public class AccountDomesticConsumerAct extends BaseActivity{

    private RelativeLayout rl_account_commen_back;//返回按钮
    private RelativeLayout rl_account_commen_setting;//设置按钮
    private CircleImageView iv_commen_account_head;//用户头像
    private TextView tv_commen_account_nickname;//用户昵称
    private ImageView iv_commen_sex;//用户性别
    private TextView tv_commen_account_identity;//用户身份
    private TextView tv_coomen_account_signature;//个性签名
    private TextView tv_commen_account_my_attention;//我的关注
    private TextView tv_commen_account_attention_me;//关注我的
    private TextView tv_commen_account_praise_me;//赞我的
    private RelativeLayout rl_commen_wallet;//我的钱包
    private TextView tv_commen_wallet_number;//钱包金额
    private RelativeLayout rl_my_order;//我的订单
    private TextView tv_order_state;//订单状态
    private RelativeLayout rl_my_ask_question;//我的提问
    private RelativeLayout rl_commen_my_answer;//我的回答
    private RelativeLayout rl_commen_my_favorite;//我的收藏
    private RelativeLayout rl_commen_help_center;//帮助中心
    /**
     * Shared by every case in onClick and replaced on each tap; it only ever holds the latest
     * target screen.
     */
    private Intent intent;
    /**
     * Tap targets around the two follow counters; onClick opens MyAttentionAct for ll_me_focus and
     * AttentionMeAct for ll_focus_me.
     */
    private LinearLayout mLLMeFocus;
    private LinearLayout mLLFocusMe;
    /**
     * Null until the first Info request succeeds.
     */
    private MemberInfoBean memberInfoBean;//请求接口返回的MemberInfoBean






    @Override
    protected void initView() {
        // Every lookup below depends on this layout being set first.
        setContentView(R.layout.act_account_domestic_consumer);
        rl_account_commen_back = (RelativeLayout) findViewById(R.id.rl_account_commen_back);
        rl_account_commen_setting = (RelativeLayout) findViewById(R.id.rl_account_commen_setting);
        iv_commen_account_head = (CircleImageView) findViewById(R.id.iv_commen_account_head);
        tv_commen_account_nickname = (TextView) findViewById(R.id.tv_commen_account_nickname);
        iv_commen_sex = (ImageView) findViewById(R.id.iv_commen_sex);
        tv_commen_account_identity = (TextView) findViewById(R.id.tv_commen_account_identity);
        tv_coomen_account_signature = (TextView) findViewById(R.id.tv_coomen_account_signature);
        tv_commen_account_my_attention = (TextView) findViewById(R.id.tv_commen_account_my_attention);
        tv_commen_account_attention_me = (TextView) findViewById(R.id.tv_commen_account_attention_me);
        tv_commen_account_praise_me = (TextView) findViewById(R.id.tv_commen_account_praise_me);
        rl_commen_wallet = (RelativeLayout) findViewById(R.id.rl_commen_wallet);
        tv_commen_wallet_number = (TextView) findViewById(R.id.tv_commen_wallet_number);
        rl_my_order = (RelativeLayout) findViewById(R.id.rl_my_order);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        rl_my_ask_question = (RelativeLayout) findViewById(R.id.rl_my_ask_question);
        rl_commen_my_answer = (RelativeLayout) findViewById(R.id.rl_commen_my_answer);
        rl_commen_my_favorite = (RelativeLayout) findViewById(R.id.rl_commen_my_favorite);
        rl_commen_help_center = (RelativeLayout) findViewById(R.id.rl_commen_help_center);
        mLLMeFocus = (LinearLayout) findViewById(R.id.ll_me_focus);
        mLLFocusMe = (LinearLayout) findViewById(R.id.ll_focus_me);


    }

    /**
     * Nothing is loaded here; the profile is fetched in statisticsStartViewName, so the views keep
     * their layout defaults until the first successful reply.
     */
    @Override
    protected void initData() {
    }

    /**
     * 更新界面
     */
    private void updateInfo(MemberInfoBean memberInfoBean) {
        //头像
        BaseApplication.user.setHeadPortrait(memberInfoBean.getResult().getHeadPortrait());
        // The returned avatar URL is first stored on the global user. Then the avatar is chosen: a
        // member who has filled in the profile gets that URL loaded by Glide with the shared
        // options, and any other member gets the fixed edit-profile drawable.
        if (memberInfoBean.getResult().isFilledDatum()){
            //填过资料的用户
            Glide.with(this).load(memberInfoBean.getResult().getHeadPortrait()).apply(options).into(iv_commen_account_head);
        }else{
            //没有填过资料的用户
            iv_commen_account_head.setImageResource(R.drawable.ic_bianjiziliao);
        }
        //昵称
        tv_commen_account_nickname.setText(memberInfoBean.getResult().getNickName());
        //性别
        if (memberInfoBean.getResult().getGender().equals("男")){
            iv_commen_sex.setImageDrawable(getResources().getDrawable(R.drawable.man_select));
        }else{
            // Reached for every gender value that is not exactly equal to the compared string,
            // including an empty one, so those members get this icon.
            iv_commen_sex.setImageDrawable(getResources().getDrawable(R.drawable.woman_select));
        }
        //用户身份
        if (memberInfoBean.getResult().getIdentityType()==1){
            // Only identity type 1 sets this text; for any other type the label keeps whatever it
            // already shows.
            tv_commen_account_identity.setText("普通会员");
        }
        //用户个性签名
        tv_coomen_account_signature.setText(memberInfoBean.getResult().getIndividualitySign());
        //我的关注
        tv_commen_account_my_attention.setText(""+memberInfoBean.getResult().getTargetMemberFocusNum());
        //关注我的
        tv_commen_account_attention_me.setText(""+memberInfoBean.getResult().getFocusTargetMemberNum());
        //赞我的
        tv_commen_account_praise_me.setText(""+memberInfoBean.getResult().getPraiseNum());
        //钱包金额
        DecimalFormat df = new DecimalFormat("#0.00");
        // The balance goes through a string and is parsed again as a Double, then formatted with
        // at least one integer digit and exactly two decimals, e.g. 5 becomes 5.00 and 0.5 becomes
        // 0.50. DecimalFormat rounds half-even by default, so 0.125 becomes 0.12.
        Double balanceOfMmb = new Double(""+memberInfoBean.getResult().getWalletBalance());
        tv_commen_wallet_number.setText(""+df.format(balanceOfMmb));
        //我的订单
        if (memberInfoBean.getResult().isHasNonPayment()){
            // Text is written only when there is an unpaid order; otherwise the label keeps its
            // current text.
            tv_order_state.setText("未支付");
        }

    }



    @Override
    protected void setListener() {
        // Each view registered here is routed to onClick below by its id; the back row calls
        // finish and the other rows start other screens.
        rl_account_commen_back.setOnClickListener(this);
        rl_account_commen_setting.setOnClickListener(this);
        iv_commen_account_head.setOnClickListener(this);
        rl_commen_wallet.setOnClickListener(this);
        rl_my_order.setOnClickListener(this);
        rl_my_ask_question.setOnClickListener(this);
        rl_commen_my_answer.setOnClickListener(this);
        rl_commen_my_favorite.setOnClickListener(this);
        rl_commen_help_center.setOnClickListener(this);
        mLLMeFocus.setOnClickListener(this);
        mLLFocusMe.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_account_commen_back:
                (AccountDomesticConsumerAct.this).finish();
                break;
            case R.id.rl_account_commen_setting:
                intent = new Intent(AccountDomesticConsumerAct.this, SettingAct.class);
                startActivity(intent);
                break;
            case R.id.iv_commen_account_head:
                intent = new Intent(AccountDomesticConsumerAct.this,DomesticConsumerInfoAct.class);
                startActivity(intent);
                break;
            case R.id.ll_me_focus://我关注的
                intent = new Intent(AccountDomesticConsumerAct.this,MyAttentionAct.class);
                // The two follow-list screens receive the member id under the key mId in its own
                // type. The question and answer screens instead receive it as a string under
                // MemberID.
                intent.putExtra("mId",BaseApplication.user.getMemberId());
                startActivity(intent);
                break;
            case R.id.ll_focus_me://谁关注了我
                intent = new Intent(AccountDomesticConsumerAct.this,AttentionMeAct.class);
                intent.putExtra("mId",BaseApplication.user.getMemberId());
                startActivity(intent);
                break;
            case R.id.rl_commen_wallet:
                intent = new Intent(AccountDomesticConsumerAct.this,MyWalletAct.class);
                startActivity(intent);
                break;
            case R.id.rl_my_order:
                intent = new Intent(AccountDomesticConsumerAct.this,MyOrderAct.class);
                startActivity(intent);
                break;
            case R.id.rl_my_ask_question:
                intent = new Intent(AccountDomesticConsumerAct.this,MyAskQuestionAct.class);
                // MemberID is sent as a string, and "from" names this screen. Both this case and
                // the answer case take the signed-in member's id, whose profile this screen shows.
                intent.putExtra("MemberID",BaseApplication.user.getMemberId()+"");
                intent.putExtra("from","AccountDomesticConsumerAct");
                startActivity(intent);
                break;
            case R.id.rl_commen_my_answer:
                intent = new Intent(AccountDomesticConsumerAct.this,MyAnswerAct.class);
                intent.putExtra("MemberID",BaseApplication.user.getMemberId()+"");
                intent.putExtra("from","AccountDomesticConsumerAct");
                startActivity(intent);
                break;
            case R.id.rl_commen_my_favorite:
                intent = new Intent(AccountDomesticConsumerAct.this,MyFavoriteAct.class);
                startActivity(intent);
                break;
            case R.id.rl_commen_help_center:
                intent = new Intent(AccountDomesticConsumerAct.this,HelpCenterAct.class);
                startActivity(intent);
                break;
        }

    }


    /**
     * 友盟统计页面名字_开始
     */
    @Override
    protected void statisticsStartViewName() {
        //获取账户信息
        JSONObject jsonObject = new JSONObject();
        try {
            // Both ids are the signed-in member, so the server is asked for this member's own
            // profile. If put throws, the exception is only printed and the request still goes out
            // with whatever fields were set.
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("TargetMemberId", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is closed in both loadSuccess and loadError. Without either close, it would
        // stay on screen after that outcome.
        showProgressDialog();
        // Because the request is sent from this hook, the profile and counters are fetched again
        // each time the hook runs, not just once.
        HttpUtils.getInstance().post(this, UrlAddress.INFO, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                // The parsed bean is kept in the field and passed straight to updateInfo; the
                // dialog closes only after the views are filled.
                memberInfoBean = GsonUtils.getInstance().parseJson(json, MemberInfoBean.class);
                //更新界面
                updateInfo(memberInfoBean);
                closeProgressDialog();

            }

            @Override
            public void loadError() {
                // No view is changed on error, so the screen keeps the data from the last
                // successful reply, or the layout defaults if there was none.
                closeProgressDialog();
            }
        });
        // The page start is recorded as soon as post returns, without waiting for either callback.
        MobclickAgent.onPageStart("普通用户账户首页");
    }

    /**
     * 友盟统计页面名字_结束
     */
    @Override
    protected void statisticsEndViewName() {
        // Uses the same label as onPageStart in statisticsStartViewName so the analytics library
        // can pair the two calls.
        MobclickAgent.onPageEnd("普通用户账户首页");
    }


}
