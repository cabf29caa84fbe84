/*
 * Shows another member's profile, loaded from the server by the "targetId" intent extra, and lets
 * the current user follow or unfollow them, open their follow lists and answers, start a direct
 * chat, or buy a paid text or voice consultation. initView binds the views, builds the full-screen
 * purchase popup and reads targetId, which initData then passes to getData. When getData succeeds
 * it stores the response in member and memberid, and refreshUI fills the page and sets the prices
 * in mTextMoney and mVoiceMoney. Choosing a consult tile calls setPayType, which records mPayType
 * and decides what the pay button does; the order is then created either directly or through the
 * popup's half-hour counter. A created order opens the payment screen with request code 4001, and
 * a 4001 result sends the user back to MainActivity.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.askquestion.DefraymentAct;
import com.telbenix.meimeidu.activity.myaccount.AttentionMeAct;
import com.telbenix.meimeidu.activity.myaccount.MyAnswerAct;
import com.telbenix.meimeidu.activity.myaccount.MyAttentionAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.MemberInfoBean;
import com.telbenix.meimeidu.bean.TreeHoleCreateOrderBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.listener.RequestCallback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.HmacSHA256;
import com.telbenix.meimeidu.view.CircleImageView;
import com.telbenix.meimeidu.view.CommentDialog;
import com.telbenix.meimeidu.view.TextViewExpandableAnimation;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * Most click handling goes through the single onClick switch, because setListener registers this
 * activity for every clickable view.
 */
public class ConsultDetailActivity extends BaseActivity {

    private Button mBtPay;
    private TextView mTvLike;
    private TextView mTvAcceptRates;
    private TextView mTvMeAttention;
    private TextView mTvAttentionMe;
    private TextViewExpandableAnimation mMoreTextView;
    private TextView mTvCity;
    private TextView mTvName;
    private TextView mTvAge;
    ImageView mIvSex;
    private TextView mTvIndividualitySign;
    private TextView mTvGoodAt;
    private TextView mTvAccept;
    private TextView mTvOrder;
    private CircleImageView mCvHead;
    private CircleImageView mCvPopHead;
    private TextView mTvTextMoney;
    private TextView mTvDetailF;
    private ImageView mIvIdType;
    private TextView mTvHanswer;
    private TextView mTvVoiceMoney;
    private CircleImageView mCvHeadStatu;
    private CircleImageView mCvHeadStatuFailed;
    private LinearLayout mLLText;
    private LinearLayout mLLVoice;
    private TextView tv_wzzx;
    private TextView tv_dhzx;
    private LinearLayout ll_isshow;
    private ImageView iv_wzzx;
    private ImageView iv_dhzx;//语音icon

    private View mPopView;
    private PopupWindow mPopupWindow;
    private CircleImageView mCvPopHeadStatu;
    private CircleImageView mCvPopHeadStatuFailed;
    private Button mBtConfirm;
    private TextView mTvPopName;
    private TextView mTvPopAccept;
    private TextView mTvPopAcceptRate;
    private TextView mTvPopGoodAt;
    private TextView mTvPopMoney;
    private ImageView mIvPopType;
    private Intent mIntent;
    /**
     * Member whose profile is shown; it is 0 if the intent carries no "targetId" extra.
     */
    private int targetId;
    private ImageView mIvPopClose;
    /**
     * Price of one text message; a text order always buys 6 messages, so the amount sent is six
     * times this value.
     */
    private double mTextMoney;
    /**
     * Price per hour of voice consultation, multiplied by count when the popup's order is
     * confirmed.
     */
    private double mVoiceMoney;
    /**
     * Hours chosen in the popup, moved in steps of 0.5 and never left below 0; showPop resets it
     * to 0 each time it opens or closes the popup.
     */
    double count = 0;
    private ImageView mIvJia;
    private ImageView mIvJian;
    private TextView mTvTreeCount;
    /**
     * Null until getData succeeds, so the handlers that read it either check it first or run only
     * after it is loaded.
     */
    MemberInfoBean member;
    /**
     * Member id taken from the server response; orders use it as their target instead of targetId.
     */
    private int memberid;
    private LinearLayout ll_gzt;
    private LinearLayout ll_tgz;
    private LinearLayout ll_their_answer;

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_consult_detail);

        mBtPay = (Button) findViewById(R.id.bt_consult_pay);
        mCvHead = (CircleImageView) findViewById(R.id.cv_info_head);
        mCvHeadStatu = (CircleImageView) findViewById(R.id.cv_info_head_statu);
        mCvHeadStatuFailed = (CircleImageView) findViewById(R.id.cv_info_head_statu_failed);
        mTvName = (TextView) findViewById(R.id.tv_info_name);
        mTvAge = (TextView) findViewById(R.id.tv_info_age);
        mIvSex = (ImageView) findViewById(R.id.tv_info_sex);
        mTvIndividualitySign = (TextView) findViewById(R.id.tv_info_IndividualitySign);
        mTvGoodAt = (TextView) findViewById(R.id.tv_info_goodat);
        mTvAccept = (TextView) findViewById(R.id.tv_info_accept);
        mTvOrder = (TextView) findViewById(R.id.tv_info_order);
        mTvLike = (TextView) findViewById(R.id.tv_info_like);
        mTvAcceptRates = (TextView) findViewById(R.id.tv_info_accept_rates);
        mTvMeAttention = (TextView) findViewById(R.id.tv_info_me_attention);
        mTvAttentionMe = (TextView) findViewById(R.id.tv_info_attention_me);
        mMoreTextView = (TextViewExpandableAnimation) findViewById(R.id.mt_detail);
        mTvCity = (TextView) findViewById(R.id.tv_info_city);
        mTvTextMoney = (TextView) findViewById(R.id.tv_info_text_money);
        mTvDetailF = (TextView) findViewById(R.id.tv_detail_f);
        mIvIdType = (ImageView) findViewById(R.id.tv_id_type);
        mTvHanswer = (TextView) findViewById(R.id.tv_h_answer);
        mTvVoiceMoney = (TextView) findViewById(R.id.tv_info_voice_money);
        mLLText = (LinearLayout) findViewById(R.id.ll_text);
        mLLVoice = (LinearLayout) findViewById(R.id.ll_voice);
        tv_wzzx = (TextView) findViewById(R.id.tv_wzzx);
        tv_dhzx = (TextView) findViewById(R.id.tv_dhzx);
        ll_isshow = (LinearLayout) findViewById(R.id.ll_isshow);
        iv_wzzx = (ImageView) findViewById(R.id.iv_wzzx);
        iv_dhzx = (ImageView) findViewById(R.id.iv_dhzx);
        ll_their_answer = (LinearLayout) findViewById(R.id.ll_their_answer);
        ll_gzt = (LinearLayout) findViewById(R.id.ll_gzt);
        ll_tgz = (LinearLayout) findViewById(R.id.ll_tgz);
        /**
         * 初始化弹框view
         */

        mPopView = View.inflate(this, R.layout.pop_consult_detail, null);
        mCvPopHead = (CircleImageView) mPopView.findViewById(R.id.cv_detail_pop_head);
        mCvPopHeadStatu = (CircleImageView) mPopView.findViewById(R.id.cv_detail_pop_head_statu);
        mCvPopHeadStatuFailed = (CircleImageView) mPopView.findViewById(R.id.cv_detail_pop_head_statu_failed);
        mBtConfirm = (Button) mPopView.findViewById(R.id.bt_consult_confirm);
        mTvPopName = (TextView) mPopView.findViewById(R.id.tv_consult_name);
        mTvPopAccept = (TextView) mPopView.findViewById(R.id.tv_accept_p);
        mTvPopAcceptRate = (TextView) mPopView.findViewById(R.id.tv_accept_rate_p);
        mTvPopGoodAt = (TextView) mPopView.findViewById(R.id.tv_goodat_p);
        mTvPopMoney = (TextView) mPopView.findViewById(R.id.tv_money_p);
        mIvPopType = (ImageView) mPopView.findViewById(R.id.iv_consult_type_p);
        mIvJia = (ImageView) mPopView.findViewById(R.id.iv_jia);
        mIvJian = (ImageView) mPopView.findViewById(R.id.iv_jian);
        mTvTreeCount = (TextView) mPopView.findViewById(R.id.tv_tree_count);
        mIvPopClose = (ImageView) mPopView.findViewById(R.id.iv_consult_detail_close);
        // The popup fills the screen and is shown from showPop; onKeyDown dismisses it before the
        // back key can close the activity.
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIntent = getIntent();
        // initData reads targetId, so this value has to be set before initData runs.
        targetId = mIntent.getIntExtra("targetId", 0);

    }

    @Override
    protected void initData() {
        setMidleText("个人主页");
        setLeftTitleImage(R.drawable.fanhui);
        setRightTitleImage(R.drawable.ic_xinxi);
        // The request is asynchronous, so the page shows its layout defaults until refreshUI runs
        // in the callback.
        getData(targetId);
        // The pay button starts disabled and greyed out; only setPayType enables it, once a
        // consult type is chosen and member is loaded.
        mBtPay.setEnabled(false);
        mBtPay.setBackgroundResource(R.drawable.btn_withdraw_deposit);
        // Viewers with identity type 2 or 6 get the ll_isshow block hidden; these are the same two
        // values that setPayType refuses for buying.
        if (BaseApplication.user.getIdentityType() == 2 || BaseApplication.user.getIdentityType() == 6) {
            ll_isshow.setVisibility(View.GONE);
        } else {
            ll_isshow.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void setListener() {
        // setPayType can later replace this listener with one that only shows a message, after
        // which pay clicks no longer reach onClick.
        mBtPay.setOnClickListener(this);
        mIvPopClose.setOnClickListener(this);
        mIvJian.setOnClickListener(this);
        mIvJia.setOnClickListener(this);
        mBtConfirm.setOnClickListener(this);
        mTvDetailF.setOnClickListener(this);
        mLLText.setOnClickListener(this);
        mLLVoice.setOnClickListener(this);
        ll_their_answer.setOnClickListener(this);
        ll_gzt.setOnClickListener(this);
        ll_tgz.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("智者/专业人士个人信息页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("智者/专业人士个人信息页");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_detail_f:
                // The follow state is read back from the label text, so it relies on refreshUI and
                // the follow callbacks setting exactly this string.
                if (mTvDetailF.getText().equals("已关注")) {
                    cancleAttentionPersonal(BaseApplication.user.getMemberId(), targetId + "");
                } else {
                    attentionPersonal(BaseApplication.user.getMemberId(), targetId + "");
                }

                break;
            case R.id.ll_tgz:
                Intent followingIntent = new Intent(this, MyAttentionAct.class);
                followingIntent.putExtra("mId", targetId);
                startActivity(followingIntent);
                break;
            case R.id.ll_gzt:
                Intent followersIntent = new Intent(this, AttentionMeAct.class);
                followersIntent.putExtra("mId", targetId);
                startActivity(followersIntent);
                break;
            case R.id.ll_their_answer:
                Intent intent = new Intent(this, MyAnswerAct.class);
                intent.putExtra("from", "ConsultDetailActivity");
                intent.putExtra("MemberID", targetId + "");
                startActivity(intent);
                break;
            case R.id.ll_text:
                setPayType(1);
                break;
            case R.id.ll_voice:
                setPayType(2);

                break;
            case R.id.bt_consult_pay:

                // Text consult orders a fixed 6 messages as chat type 3; at a price of 10 the
                // amount sent is 60. When mPayType is still 0, nothing happens.
                if (mPayType == 1) {
                    getOrderGenerated(BaseApplication.user.getMemberId(), (int) 6, mTextMoney * 6, 3, memberid);

                } else if (mPayType == 2) {
                    // Voice consult does not order directly; it opens the popup so the user can
                    // pick a number of hours first.
                    showPop();

                }

                break;
            case R.id.iv_jian:

                // The decrement is undone when it would go below zero, so from 0 the count stays
                // at 0 and a message is shown.
                count -= 0.5;
                if (count >= 0) {
                    mTvTreeCount.setText(String.valueOf(count));
                } else {
                    count += 0.5;
                    showText("已是最小值!", Gravity.CENTER);
                }
                break;
            case R.id.iv_jia:
                // There is no upper limit on the hours added here.
                count += 0.5;
                mTvTreeCount.setText(String.valueOf(count));
                break;
            case R.id.bt_consult_confirm:
                if (count <= 0) {
                    showText("咨询时间不能为零", Gravity.CENTER);
                    return;
                }
                // Hours are converted to seconds for orderCount and the amount uses the same
                // hours, e.g. 1.5 hours at 50 per hour gives 5400 seconds and 75.
                int c = (int) (count * 60 * 60);
                getOrderGenerated(BaseApplication.user.getMemberId(), c, mVoiceMoney * count, 4, memberid);
                break;
            case R.id.iv_consult_detail_close:
                // Since the popup is showing, showPop dismisses it and resets count to 0.
                showPop();
                break;
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                // The chat room needs the loaded profile, so taps before getData succeeds are
                // ignored.
                if (member != null) {
                    createDiectMessageRoom(BaseApplication.user.getMemberId(), member.getResult().getMemberId());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Asks the server for a direct chat room between the current user and the target; the room id
     * comes back under "Result" and opens FreeConsultationAct together with the target's avatar,
     * nickname, identity type and chat user name from member. A failed request does nothing.
     */
    private void createDiectMessageRoom(int memberId, final int targetMemberID) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("targetMemberID", targetMemberID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.CREATE_DIECT_MESSAGE_ROOM, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {

                try {
                    JSONObject resultJson = new JSONObject(result);
                    // The field is cast straight to int, so the server's "Result" value has to be
                    // a JSON integer for the chat screen to open.
                    int chatId = (int) resultJson.get("Result");
                    Intent intent = new Intent(ConsultDetailActivity.this, FreeConsultationAct.class);
                    intent.putExtra("targetMemberId", targetMemberID + "");
                    intent.putExtra("chatId", chatId + "");
                    intent.putExtra("chatImage",member.getResult().getHeadPortrait());
                    intent.putExtra("nickName",member.getResult().getNickName());
                    intent.putExtra("memberTag",member.getResult().getIdentityType());
                    intent.putExtra("memberhx",member.getResult().getHxUserName());
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * Highlights the chosen tile in white on a filled background and turns the other tile back to
     * blue on a bordered background; it then sets the pay button's behaviour from the target's
     * authentication status and the viewer's identity type.
     */
    private void setPayType(int type) {
        mPayType = type;//1:文字咨询;2:语音电话
        if (type == 1) {
            mLLText.setBackgroundResource(R.drawable.shape_corner);
            mLLVoice.setBackgroundResource(R.drawable.shape_consult_border);
            tv_wzzx.setTextColor(Color.WHITE);
            mTvTextMoney.setTextColor(Color.WHITE);
            iv_wzzx.setImageResource(R.drawable.ic_wenzizixun_xuanzhong);
            tv_dhzx.setTextColor(getResources().getColor(R.color.text_lanse));
            mTvVoiceMoney.setTextColor(getResources().getColor(R.color.text_lanse));
            iv_dhzx.setImageResource(R.drawable.ic_dianhuazixun);


        } else {
            mLLVoice.setBackgroundResource(R.drawable.shape_corner);
            mLLText.setBackgroundResource(R.drawable.shape_consult_border);
            tv_wzzx.setTextColor(getResources().getColor(R.color.text_lanse));
            mTvTextMoney.setTextColor(getResources().getColor(R.color.text_lanse));
            tv_dhzx.setTextColor(Color.WHITE);
            mTvVoiceMoney.setTextColor(Color.WHITE);
            iv_wzzx.setImageResource(R.drawable.ic_wenzizixun);
            iv_dhzx.setImageResource(R.drawable.ic_dianhuazixun_xuanzhong);

        }
        // Before the profile has loaded, only the tiles change and the button stays disabled.
        if (member == null) {
            return;
        }
        // Any authentication status other than 4 enables the button only to show a refusal
        // message, and the grey background is kept.
        if (member.getResult().getAuthenticationStatus() != 4) {
            mBtPay.setEnabled(true);
            mBtPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showText("该用户实名认证中,不可购买咨询", Gravity.CENTER);
                }
            });

        } else {
            // Viewers with identity type 2, 6 or 0 likewise get a button that only shows a refusal
            // message.
            if (BaseApplication.user.getIdentityType() == 2 || BaseApplication.user.getIdentityType() == 6 || BaseApplication.user.getIdentityType() == 0) {
                mBtPay.setEnabled(true);
                mBtPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showText("当前身份不可购买咨询", Gravity.CENTER);
                    }
                });
            } else {
                // Only this branch restores the normal style; clicks still reach onClick, which
                // reads mPayType, as long as no refusal listener was installed earlier.
                mBtPay.setEnabled(true);
                mBtPay.setBackgroundResource(R.drawable.shape_corner);

            }

        }

    }

    /**
     * Chosen consult type: 0 means none yet, 1 is text and 2 is voice, as set by setPayType.
     */
    int mPayType = 0;

    /**
     * The back key is always consumed: it closes the popup if it is open, otherwise it finishes
     * the activity. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean canPop = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                finish();
            }
            canPop = true;
        } else {
            canPop = super.onKeyDown(keyCode, event);
        }
        return canPop;
    }

    // 显示详情数据
    public void showPop() {
        // The count resets on both opening and closing, so each time the popup opens it starts at
        // zero hours.
        count = 0;
        mTvTreeCount.setText(String.valueOf(count));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // Without a loaded profile the popup is not opened, since it is filled entirely from
            // member.
            if (member != null) {
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                statuForShowHeadImg(member.getResult().getIdentityType(), member.getResult().getAuthenticationStatus(), mCvPopHead, mCvPopHeadStatu, mCvPopHeadStatuFailed, member.getResult().getHeadPortrait());
                mTvPopName.setText(member.getResult().getNickName());
                mTvPopAccept.setText("采纳数 " + member.getResult().getAdopted());
                mTvPopAcceptRate.setText("采纳率 " + member.getResult().getAdoptionRate() + "%");
                if (!TextUtils.isEmpty(member.getResult().getGoodAt())) {
                    mTvPopGoodAt.setText("擅长: " + member.getResult().getGoodAt());
                } else {
                    mTvPopGoodAt.setText("");
                }

                // The popup shows the hourly voice price worked out by refreshUI.
                mTvPopMoney.setText("¥" + mVoiceMoney + "/时");
                selectID(member.getResult().getIdentityType(), mIvPopType);
            }
        }
    }


    /**
     * Posts a follow request to MEMBER_OF_MY_CONCERN and, on success, switches the label to the
     * followed state that onClick checks; failures leave the label unchanged.
     */
    private void attentionPersonal(int memberId, final String targetMemberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", memberId);
            jsonObject.put("TargetMemberId", targetMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.MEMBER_OF_MY_CONCERN, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                mTvDetailF.setText("已关注");
                mTvDetailF.setTextColor(getResources().getColor(R.color.syzthui));
                mTvDetailF.setBackgroundResource(R.drawable.btn_withdraw_deposit);
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * Sends the same body to the same address as attentionPersonal but as a DELETE, and on success
     * restores the "+ 关注" label and blue style.
     */
    private void cancleAttentionPersonal(int memberId, final String targetMemberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", memberId);
            jsonObject.put("TargetMemberId", targetMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().delete(this, UrlAddress.MEMBER_OF_MY_CONCERN, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                mTvDetailF.setText("+ 关注");
                mTvDetailF.setTextColor(getResources().getColor(R.color.lanse));
                mTvDetailF.setBackgroundResource(R.drawable.btn_attention);
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * 支付订单生成
     */
    private void getOrderGenerated(int memberId, int orderCount, double amount, int chatType, final int targetMemberId) {
        // Builds the order body from the caller's count, amount and chat type (3 for text, 4 for
        // voice) and posts it through xUtils with an Authorization header from HmacSHA256, instead
        // of going through HttpUtils like the other requests.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("orderCount", orderCount);
            jsonObject.put("amount", amount);
            jsonObject.put("chatType", chatType);
            jsonObject.put("targetMemberId", targetMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(UrlAddress.TREE_HOLE_CREATE_ORDER);
        params.addHeader("Authorization", HmacSHA256.getHeaderValue());
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        x.http().post(params, new RequestCallback<String>() {


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                TreeHoleCreateOrderBean treeHoleCreateOrderBean = GsonUtils.getInstance().parseJson(result, TreeHoleCreateOrderBean.class);
                // On success the returned order id goes to DefraymentAct under request code 4001,
                // which onActivityResult checks.
                if (treeHoleCreateOrderBean.isIsOperationSuccess()) {
                    Intent intent = new Intent(ConsultDetailActivity.this, DefraymentAct.class);
                    intent.putExtra("OrderId", treeHoleCreateOrderBean.getResult());
                    intent.putExtra("from", "ConsultDetailActivity");
                    startActivityForResult(intent, 4001);
                } else {
                    // A failed order for a target who has never logged in from the app offers to
                    // send them a reminder; other failures show the server's error message.
                    if (member != null && !member.getResult().isLoginFromAPP()) {//老师没有激活登录过app
                        commentDialog = new CommentDialog(ConsultDetailActivity.this, R.style.dialog, "提示", "老师尚未激活 APP 账号，快发送消息提醒他激活吧!",
                                null, "好的", new ComDialogListener() {
                            @Override
                            public void commentDialogLeftClick() {
                                // The dialog's left callback closes both the dialog and this page.
                                commentDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void commentDialogRightClick() {
                                JSONObject js = new JSONObject();
                                try {
                                    js.put("memberId", BaseApplication.user.getMemberId());
                                    js.put("MemberToWakeUp", targetMemberId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                showProgressDialog();
                                // The reminder names the current user and the order's target; the
                                // dialog stays open if the request fails, so the user can try
                                // again.
                                HttpUtils.getInstance().post(ConsultDetailActivity.this, UrlAddress.WAKE_UP_PC_USER, js.toString(), new Callback() {
                                    @Override
                                    public void loadSuccess(String result) {
                                        closeProgressDialog();
                                        showText("提醒成功!", Gravity.CENTER);
                                        commentDialog.dismiss();

                                    }

                                    @Override
                                    public void loadError() {
                                        closeProgressDialog();
                                        showText("提醒失败!", Gravity.CENTER);
                                    }
                                });
                            }
                        });
                        commentDialog.show();
                    } else {
                        showText(treeHoleCreateOrderBean.getErrorMessage(), Gravity.CENTER);
                    }


                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only passed to the base callback, and the user gets no
                // message from this screen.
                super.onError(ex, isOnCallback);
            }
        });

    }

    /**
     * Loads the profile as seen by the current user, whose id is sent so the response can include
     * whether they already follow the target. A progress dialog covers the request and is closed
     * on both success and error.
     */
    private void getData(int TargetMemberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("TargetMemberId", TargetMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.INFO, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                // member and memberid must be set before refreshUI, because refreshUI and the
                // later handlers read them.
                member = GsonUtils.getInstance().parseJson(result, MemberInfoBean.class);
                memberid = member.getResult().getMemberId();
                refreshUI(member.getResult());
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }

    /**
     * 显示头部局部数据
     *
     * @param resultBean
     */
    private void refreshUI(MemberInfoBean.ResultBean resultBean) {
        // Fills the page header from the loaded profile; the head image reads member, which at
        // this point holds the same result as resultBean.
        statuForShowHeadImg(member.getResult().getIdentityType(), member.getResult().getAuthenticationStatus(), mCvHead, mCvHeadStatu, mCvHeadStatuFailed, member.getResult().getHeadPortrait());
        // 设置名字
        mTvName.setText(resultBean.getNickName());
        //设置年龄
        mTvAge.setText(resultBean.getAge() + "岁");
        //设置性别
        if (resultBean.getGender().equals("男")) {
            mIvSex.setImageDrawable(getResources().getDrawable(R.drawable.man_select));
            mTvHanswer.setText("他的回答");
        } else {
            mIvSex.setImageDrawable(getResources().getDrawable(R.drawable.woman_select));
            mTvHanswer.setText("她的回答");
        }
        //设置个业签名
        mTvIndividualitySign.setText(resultBean.getIndividualitySign());
        //设置擅长
        if (!TextUtils.isEmpty(resultBean.getGoodAt())) {
            mTvGoodAt.setText("擅长: " + resultBean.getGoodAt());
        } else {
            mTvGoodAt.setText("");
        }

        // 采纳
        mTvAccept.setText(String.valueOf(resultBean.getAdopted()));
        // 接单量
        mTvOrder.setText(String.valueOf(resultBean.getOrderNum()));
        // 赞
        mTvLike.setText(String.valueOf(resultBean.getPraiseNum()));
        // 采纳率
        mTvAcceptRates.setText(resultBean.getAdoptionRate() + "%");
        // 我关注的
        mTvMeAttention.setText(String.valueOf(resultBean.getTargetMemberFocusNum()));
        // 关注我的
        mTvAttentionMe.setText(String.valueOf(resultBean.getFocusTargetMemberNum()));
        // 简介
        if (!TextUtils.isEmpty(resultBean.getIntroduction())) {
            mMoreTextView.setText(resultBean.getIntroduction());
            mMoreTextView.resetState(true);
        } else {
            mMoreTextView.setText("暂未填写");
            mMoreTextView.resetState(true);
        }
        // 城市
        if (!TextUtils.isEmpty(resultBean.getCity())) {
            mTvCity.setText(resultBean.getCity());
        } else {
            mTvCity.setText("暂未设置 ");
        }
        selectID(resultBean.getIdentityType(), mIvIdType);
        // The label set here is the text onClick compares to decide between follow and unfollow.
        if (resultBean.isIsFocusTargetMember()) {
            mTvDetailF.setText("已关注");
            mTvDetailF.setBackgroundResource(R.drawable.btn_withdraw_deposit);
        } else {
            mTvDetailF.setText("+ 关注");
            mTvDetailF.setTextColor(getResources().getColor(R.color.lanse));
            mTvDetailF.setBackgroundResource(R.drawable.btn_attention);
        }
        // With fewer than two price entries, defaults of 10 per message and 50 per hour are used,
        // shown as 60 for 6 messages and 50 per hour.
        if (resultBean.getExpenses() == null || resultBean.getExpenses().size() < 2) {
            mTvTextMoney.setText("¥60/6次");
            mTvVoiceMoney.setText("¥50/小时");
            mTextMoney = 10;
            mVoiceMoney = 50;

        }
        // 每一项按 Mode 对应 (1:文字, 2:语音), 只设了一种价格时另一种用上面的默认价
        if (resultBean.getExpenses() != null) {
            // Each entry overrides the price for its mode. For example, a single mode 1 entry
            // priced 8 gives mTextMoney 8 and keeps the voice price at 50. With two or more
            // entries and no mode 2 among them, mVoiceMoney keeps its previous value, which is 0
            // on the first load.
            for (MemberInfoBean.ExpensesBean expenses : resultBean.getExpenses()) {
                if (expenses.getMode() == 1) {
                    mTvTextMoney.setText("¥" + expenses.getPrice() * 6 + "/6次");
                    mTextMoney = expenses.getPrice();
                } else if (expenses.getMode() == 2) {
                    mTvVoiceMoney.setText("¥" + expenses.getPrice() + "/小时");
                    mVoiceMoney = expenses.getPrice();
                }
            }
        }

    }

    /**
     * 根据id显示图片
     */
    public void selectID(int id, ImageView imageView) {
        // Sets the identity badge for types 1, 2 and 6; any other value leaves the ImageView's
        // current image unchanged.
        switch (id) {
            case 1:
                imageView.setImageResource(R.drawable.ic_putongyonghu);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_zhizhe);
                break;

            case 6:
                imageView.setImageResource(R.drawable.ic_zhuanyerenshi);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a 4001 result from the 4001 payment request leaves this page for MainActivity with
        // "showTree" set; any other result keeps the profile open.
        if (requestCode == 4001 && resultCode == 4001) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("showTree", true);
            startActivity(intent);
            finish();
        }
    }


}
