/*
 * Runs a one-to-one chat screen with another member, plus a bottom popup for buying a paid text or
 * voice consultation with them. initView builds the chat views and the popup, and initData reads
 * the chat partner from the launching Intent, loads their profile and prices through getData and
 * refreshUI, and loads the first page of history through getMessageList. Outgoing text is shown at
 * once and posted to the server, while incoming text from the partner arrives through the
 * EMMessageListener callbacks and is handed to privateLetterHandler. The popup's pay path goes
 * setPayType, then onClick, then getOrderGenerated, then DefraymentAct, and onActivityResult
 * returns to MainActivity once payment reports success.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.askquestion.DefraymentAct;
import com.telbenix.meimeidu.adapter.MessageAdapter;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.MemberInfoBean;
import com.telbenix.meimeidu.bean.MessageBean;
import com.telbenix.meimeidu.bean.PrivateletterMessgeBean;
import com.telbenix.meimeidu.bean.TreeHoleCreateOrderBean;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.LogUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 私信信息页面(免费的)
 */

public class FreeConsultationAct extends BaseActivity implements EMMessageListener {

    private SHSwipeRefreshLayout sr_private_message_refresh;
    private SHListView slv_private_message_list;
    private EditText et_private_message_content;
    private TextView tv_private_message_send;
    private Intent intent;
    /**
     * Read from the Intent as a String and parsed with Integer.parseInt before each server call,
     * so it must be a decimal integer or getData and the order calls throw NumberFormatException.
     */
    private String targetMemberId;
    private String chatId;
    /**
     * Chat-SDK id of the partner; onMessageReceived compares each incoming sender against it, so
     * messages from anyone else never reach this list.
     */
    private String memberhx;
    /**
     * Avatar used for every LEFT_TYPE bubble, both in loaded history and in live incoming
     * messages.
     */
    private String chatImage;
    private String nickName;
    private MessageAdapter mMessageAdapter;
    /**
     * Page of history the next getMessageList request asks for; it starts at 1, a pull-to-refresh
     * raises it, and a failed load rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Stays null until the getData request succeeds, and setPayType returns early while it is
     * null, so the pay button stays disabled until then.
     */
    MemberInfoBean member;
    private LinearLayout mLLText;
    private LinearLayout mLLVoice;
    private TextView tv_wzzx;
    private TextView tv_dhzx;
    private ImageView iv_dhzx;
    private ImageView iv_wzzx;
    private TextView mTvTextMoney;
    private TextView mTvVoiceMoney;
    private ImageView iv_consult_detail_close;
    private ImageView iv_consult_detail_close_1;
    private RelativeLayout mRlOne;
    private RelativeLayout mRlTwo;
    private ImageView mIvJia;
    private ImageView mIvJian;
    private TextView mTvTreeCount;
    private Button mBtPay;
    private Button bt_consult_confirm;
    private PopupWindow mPopupWindow;
    private TextView mTvPopName;
    private TextView mTvPopAccept;
    private TextView mTvPopAcceptRate;
    private TextView mTvPopGoodAt;
    private CircleImageView mCvPopHead;
    private CircleImageView mCvPopHeadStatu;
    private CircleImageView mCvPopHeadStatuFailed;
    private TextView mTvPopMoney;
    private ImageView mIvPopType;
    /**
     * True only when the viewer is not identity type 2 or 6 and the partner's memberTag is 2 or 6;
     * it gates the right title button that opens the popup.
     */
    private boolean isGo;
    private int memberTag;
    private View mPopView;
    /**
     * Price of one text message; the text order charges six of these (default 10, shown as
     * ¥60/6次).
     */
    private double mTextMoney;
    /**
     * Price per hour of voice consultation, multiplied by the chosen hour count when ordering.
     */
    private double mVoiceMoney;

    private List<MessageBean> mMessageBeen = new ArrayList<>();
    /**
     * Voice hours chosen in the popup, changed in steps of 0.5 and kept at zero or above.
     */
    double count = 0.0;

    @Override
    protected void initView() {
        setContentView(R.layout.act_private_letter_msg);
        sr_private_message_refresh = (SHSwipeRefreshLayout) findViewById(R.id.sr_private_message_refresh);
        slv_private_message_list = (SHListView) findViewById(R.id.slv_private_message_list);

        et_private_message_content = (EditText) findViewById(R.id.et_private_message_content);
        tv_private_message_send = (TextView) findViewById(R.id.tv_private_message_send);

        mPopView = View.inflate(this, R.layout.pop_consult_money, null);
        mLLText = (LinearLayout) mPopView.findViewById(R.id.ll_text);
        mLLVoice = (LinearLayout) mPopView.findViewById(R.id.ll_voice);
        tv_wzzx = (TextView) mPopView.findViewById(R.id.tv_wzzx);
        tv_dhzx = (TextView) mPopView.findViewById(R.id.tv_dhzx);
        iv_wzzx = (ImageView) mPopView.findViewById(R.id.iv_wzzx);
        iv_dhzx = (ImageView) mPopView.findViewById(R.id.iv_dhzx);
        mRlOne = (RelativeLayout) mPopView.findViewById(R.id.rl_one);
        mRlTwo = (RelativeLayout) mPopView.findViewById(R.id.rl_two);
        iv_consult_detail_close = (ImageView) mPopView.findViewById(R.id.iv_consult_detail_close);
        iv_consult_detail_close_1 = (ImageView) mPopView.findViewById(R.id.iv_consult_detail_close_1);
        mIvJia = (ImageView) mPopView.findViewById(R.id.iv_jia);
        mIvJian = (ImageView) mPopView.findViewById(R.id.iv_jian);
        mTvPopName = (TextView) mPopView.findViewById(R.id.tv_consult_name);
        mTvPopAccept = (TextView) mPopView.findViewById(R.id.tv_accept_p);
        mTvPopAcceptRate = (TextView) mPopView.findViewById(R.id.tv_accept_rate_p);
        mTvPopGoodAt = (TextView) mPopView.findViewById(R.id.tv_goodat_p);
        mCvPopHead = (CircleImageView) mPopView.findViewById(R.id.cv_detail_pop_head);
        mCvPopHeadStatu = (CircleImageView) mPopView.findViewById(R.id.cv_detail_pop_head_statu);
        mCvPopHeadStatuFailed = (CircleImageView) mPopView.findViewById(R.id.cv_detail_pop_head_statu_failed);
        mTvPopMoney = (TextView) mPopView.findViewById(R.id.tv_money_p);
        mIvPopType = (ImageView) mPopView.findViewById(R.id.iv_consult_type_p);
        mTvTreeCount = (TextView) mPopView.findViewById(R.id.tv_tree_count);
        mTvTextMoney = (TextView) mPopView.findViewById(R.id.tv_info_text_money);
        mTvVoiceMoney = (TextView) mPopView.findViewById(R.id.tv_info_voice_money);
        mBtPay = (Button) mPopView.findViewById(R.id.bt_consult_pay);
        bt_consult_confirm = (Button) mPopView.findViewById(R.id.bt_consult_confirm);
        // MATCH_PARENT in both directions makes the popup cover the whole window; showPop anchors
        // it at the bottom of the decor view.
        mPopupWindow = new PopupWindow(mPopView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * Uses mBtPay and the list view created in initView, so initView must have run first. The
     * profile request (getData) and the history request (initConversation) are started here and
     * finish independently of each other.
     */
    @Override
    protected void initData() {
        intent = getIntent();
        targetMemberId = intent.getStringExtra("targetMemberId");
        chatId = intent.getStringExtra("chatId");
        memberhx = intent.getStringExtra("memberhx");
        chatImage = intent.getStringExtra("chatImage");
        nickName = intent.getStringExtra("nickName");
        memberTag = intent.getIntExtra("memberTag", 0);
        // Started before the title is set so the progress dialog covers the profile load;
        // refreshUI fills in the prices when it answers.
        getData(Integer.parseInt(targetMemberId));
        // The pay button starts disabled with a grey-style background until setPayType chooses a
        // consultation type.
        mBtPay.setEnabled(false);
        mBtPay.setBackgroundResource(R.drawable.btn_withdraw_deposit);
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(nickName);
        // Viewers of identity type 2 or 6 never get the paid button. Other viewers get it only
        // when the partner's memberTag is 2 or 6; in every other case the title shows the blank
        // string and isGo stays false.
        if (BaseApplication.user.getIdentityType() == 6 || BaseApplication.user.getIdentityType() == 2) {
            setRightTitleText(R.string.solve_kong, R.color.lanse, 0);
            isGo = false;
        } else {
            if (memberTag == 6 || memberTag == 2) {
                if (BaseApplication.user.getIdentityType() != 6 && BaseApplication.user.getIdentityType() != 2) {
                    setRightTitleText(R.string.paid_consulting, R.color.lanse, 0);
                    isGo = true;
                }
            } else {
                setRightTitleText(R.string.solve_kong, R.color.lanse, 0);
                isGo = false;
            }
        }
        // The adapter holds a reference to mMessageBeen, so later adds to that list only need
        // notifyDataSetChanged to show up.
        mMessageAdapter = new MessageAdapter(FreeConsultationAct.this, mMessageBeen);
        slv_private_message_list.setAdapter(mMessageAdapter);
        initConversation();
    }


    private void initConversation() {
        getMessageList(1);
    }

    /**
     * The request body takes pageIndex from the field, not from the index argument; index is used
     * only by loadError to roll pageIndex back. Both callbacks end any pull-to-refresh or
     * load-more animation that is running.
     */
    private void getMessageList(int index) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("chatId", chatId);
            jsonObject.put("pageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.GET_DIRECT_MESSAGE_DETAIL, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                LogUtils.d("testtest" + json);
                PrivateletterMessgeBean privateletterMessgeBean = GsonUtils.getInstance().parseJson(json, PrivateletterMessgeBean.class);
                // Each result is inserted at position i rather than appended, so a page keeps the
                // server's order and goes above the messages already shown. For example, page 2
                // with three items fills positions 0 to 2 and pushes page 1 down by three.
                for (int i = 0; i < privateletterMessgeBean.getResult().size(); i++) {
                    // Rows whose sender id equals the logged-in member become right-aligned
                    // bubbles with the user's own avatar; all others are left-aligned with
                    // chatImage.
                    if (BaseApplication.user.getMemberId() == privateletterMessgeBean.getResult().get(i).getMemberID()) {
                        mMessageBeen.add(i, new MessageBean(MessageAdapter.RIGHT_TYPE, privateletterMessgeBean.getResult().get(i).getContents(), BaseApplication.user.getHeadPortrait(), 0));
                    } else {
                        mMessageBeen.add(i, new MessageBean(MessageAdapter.LEFT_TYPE, privateletterMessgeBean.getResult().get(i).getContents(), chatImage, 0));
                    }
                }
                mMessageAdapter.notifyDataSetChanged();
                // Only the first page scrolls to the newest message; older pages leave the
                // position alone so the user can keep reading from where they pulled.
                if (pageIndex == 1) {
                    slv_private_message_list.setSelection(mMessageBeen.size() - 1);
                }
                if (sr_private_message_refresh.isRefreshing()) {
                    sr_private_message_refresh.finishRefresh();
                } else if (sr_private_message_refresh.isLoading()) {
                    sr_private_message_refresh.finishLoadmore();
                }
            }
            @Override
            public void loadError() {
                // Undoes the pageIndex++ done in onRefresh, so pulling again asks for the same
                // page instead of skipping it.
                pageIndex = index - 1;
                if (sr_private_message_refresh.isRefreshing()) {
                    sr_private_message_refresh.finishRefresh();
                } else if (sr_private_message_refresh.isLoading()) {
                    sr_private_message_refresh.finishLoadmore();
                }
            }
        });
    }

    /**
     * Registers the activity itself as click listener for the send button and the popup controls.
     * Load-more is turned off because older history comes from pull-to-refresh at the top, not
     * from the bottom.
     */
    @Override
    protected void setListener() {
        tv_private_message_send.setOnClickListener(this);
        sr_private_message_refresh.setLoadmoreEnable(false);
        mLLText.setOnClickListener(this);
        mLLVoice.setOnClickListener(this);
        mBtPay.setOnClickListener(this);
        mIvJia.setOnClickListener(this);
        mIvJian.setOnClickListener(this);
        bt_consult_confirm.setOnClickListener(this);
        iv_consult_detail_close.setOnClickListener(this);
        iv_consult_detail_close_1.setOnClickListener(this);
        sr_private_message_refresh.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefreshPulStateChange(float percent, int state) {

            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh moves one page back in history; getMessageList prepends that
                // page.
                pageIndex++;
                getMessageList(pageIndex);
            }

            @Override
            public void onLoading() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_private_message_send:
                // Blank or whitespace-only input is ignored. Otherwise the trimmed text is sent,
                // but the bubble added locally shows the untrimmed text.
                if (!TextUtils.isEmpty(et_private_message_content.getText().toString().trim())) {
                    sendMessage(et_private_message_content.getText().toString().trim());
                    // The bubble is added at once, without waiting for the server; sendMessage
                    // only disables the send button while its request is pending.
                    mMessageBeen.add(new MessageBean(MessageAdapter.RIGHT_TYPE, et_private_message_content.getText().toString(), BaseApplication.user.getHeadPortrait(), 0));
                    mMessageAdapter.notifyDataSetChanged();
                    slv_private_message_list.setSelection(mMessageBeen.size() - 1);
                    et_private_message_content.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput with HIDE_NOT_ALWAYS closes the keyboard that was open for
                    // typing.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.ll_text:
                setPayType(1);
                break;
            case R.id.ll_voice:
                setPayType(2);
                break;
            // mPayType 0 (nothing chosen) does nothing. setPayType can replace this button's
            // listener with a toast, and then this case is not reached.
            case R.id.bt_consult_pay:
                if (mPayType == 1) {
                    // A text order is for 6 messages at mTextMoney each with chatType 3; at the
                    // default price 10 the amount is 60.
                    getOrderGenerated(BaseApplication.user.getMemberId(), 6, mTextMoney * 6, 3, Integer.parseInt(targetMemberId));
                } else if (mPayType == 2) {
                    // A voice order first slides in the second panel, where the user picks hours,
                    // and the order is placed by bt_consult_confirm.
                    Animation in_Right = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
                    Animation out_left = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
                    mRlTwo.setVisibility(View.VISIBLE);
                    mRlTwo.startAnimation(in_Right);
                    mRlOne.setVisibility(View.GONE);
                    mRlOne.startAnimation(out_left);
                    mTvTreeCount.setText(String.valueOf(count));
                }
                break;
            case R.id.iv_jian:
                // The step is subtracted first and added back if the result goes below zero. For
                // example, count 0 becomes -0.5, is restored to 0, and the user sees a toast.
                // Steps of 0.5 are exact in double, so the comparison with 0 is reliable.
                count = count - 0.5;
                if (count >= 0) {
                    mTvTreeCount.setText(String.valueOf(count));
                } else {
                    count = count + 0.5;
                    showText("已是最小值!", Gravity.CENTER);
                }
                break;
            case R.id.iv_jia:
                count = count + 0.5;
                mTvTreeCount.setText(String.valueOf(count));
                break;
            case R.id.bt_consult_confirm:
                //支付
                if (count <= 0) {
                    showText("咨询时间不能为零", Gravity.CENTER);
                } else {
                    // Hours are converted to seconds for orderCount, so 1.5 hours gives 5400. The
                    // amount is mVoiceMoney times hours, which is 75 at the default rate of 50.
                    int c = (int) (count * 60 * 60);
                    getOrderGenerated(BaseApplication.user.getMemberId(), c, mVoiceMoney * count, 4, Integer.parseInt(targetMemberId));
                }
                break;
            case R.id.iv_consult_detail_close:
            case R.id.iv_consult_detail_close_1:
                // Both close icons call showPop; since the popup is open when they are clicked,
                // the toggle dismisses it.
                showPop();
                break;
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                // The title button opens the popup only when initData enabled paid consulting for
                // this partner.
                if (isGo) {
                    showPop();
                }
                break;
        }
    }

    /**
     * Disabling the send button until either callback runs keeps a second tap from posting again
     * while a request is in flight. Both success and error re-enable it.
     */
    private void sendMessage(String contents) {
        tv_private_message_send.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("targetMemberId", targetMemberId);
            jsonObject.put("contents", contents);
            jsonObject.put("chatId", chatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.POST_DIRECT_MESSAGE, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                tv_private_message_send.setEnabled(true);
            }

            @Override
            public void loadError() {
                tv_private_message_send.setEnabled(true);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void statisticsStartViewName() {
        EMClient.getInstance().chatManager().addMessageListener(this);
        MobclickAgent.onPageStart("免费咨询页");
    }

    @Override
    protected void statisticsEndViewName() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        MobclickAgent.onPageEnd("免费咨询页");
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            Log.i("今天天气", "message==" + message.getFrom());
            if (message.getFrom().equals(memberhx) && message.getBody() instanceof EMTextMessageBody) {
                Message msg = privateLetterHandler.obtainMessage();
                msg.what = 1;
                msg.obj = message;
                privateLetterHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        for (int i = 0; i < list.size(); i++) {
            EMMessage cmdMessage = list.get(i);
            EMCmdMessageBody body = (EMCmdMessageBody) cmdMessage.getBody();
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    /**
     * Posts the viewer and target ids to the INFO endpoint and shows a progress dialog that both
     * callbacks close. On success it stores the result in member before refreshUI runs, because
     * refreshUI and setPayType read that field.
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
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.INFO, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                member = GsonUtils.getInstance().parseJson(json, MemberInfoBean.class);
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
     * Toggles the popup. Each time it opens it is reset to the first panel, so the hour picker
     * from an earlier voice choice is not shown again.
     */
    public void showPop() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mRlOne.setVisibility(View.VISIBLE);
            mRlTwo.setVisibility(View.GONE);
            mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 0 means no type chosen yet, 1 means text and 2 means voice; onClick reads it when the pay
     * button is pressed.
     */
    int mPayType = 0;

    /**
     * 支付方式
     *
     * @param type
     */
    private void setPayType(int type) {
        // Highlights the chosen option and greys the other. It then sets the pay button's state
        // from the partner's authentication status and the viewer's identity type.
        mPayType = type;
        if (type == 1) {//图文
            mLLText.setBackgroundResource(R.drawable.shape_corner);
            mLLVoice.setBackgroundResource(R.drawable.shape_consult_border);
            tv_wzzx.setTextColor(0xffffffff);
            mTvTextMoney.setTextColor(0xffffffff);
            iv_wzzx.setImageResource(R.drawable.ic_wenzizixun_xuanzhong);
            tv_dhzx.setTextColor(getResources().getColor(R.color.text_lanse));
            mTvVoiceMoney.setTextColor(getResources().getColor(R.color.text_lanse));
            iv_dhzx.setImageResource(R.drawable.ic_dianhuazixun);
        } else {//语音
            mLLVoice.setBackgroundResource(R.drawable.shape_corner);
            mLLText.setBackgroundResource(R.drawable.shape_consult_border);
            tv_wzzx.setTextColor(getResources().getColor(R.color.text_lanse));
            mTvTextMoney.setTextColor(getResources().getColor(R.color.text_lanse));
            tv_dhzx.setTextColor(0xffffffff);
            mTvVoiceMoney.setTextColor(0xffffffff);
            iv_wzzx.setImageResource(R.drawable.ic_wenzizixun);
            iv_dhzx.setImageResource(R.drawable.ic_dianhuazixun_xuanzhong);
        }
        if (member == null) {
            return;
        }
        // When the partner's AuthenticationStatus is 4 and the viewer is identity type 2, 6 or 0,
        // the button is enabled but its listener is replaced by a toast, so no order can be
        // placed. Other viewers get the enabled, highlighted button with the activity's onClick
        // still attached.
        if (member.getResult().getAuthenticationStatus() == 4) {
            if (BaseApplication.user.getIdentityType() == 2
                    || BaseApplication.user.getIdentityType() == 6
                    || BaseApplication.user.getIdentityType() == 0) {
                mBtPay.setEnabled(true);
                mBtPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FreeConsultationAct.this.showText("当前身份不可购买咨询", Gravity.CENTER);
                    }
                });
            } else {
                mBtPay.setEnabled(true);
                mBtPay.setBackgroundResource(R.drawable.shape_corner);
            }
        } else {
            mBtPay.setEnabled(true);
            mBtPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeConsultationAct.this.showText("该用户实名认证中,不可购买咨询", Gravity.CENTER);
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor in a field initializer, so it is bound to the looper
     * of the thread that creates the activity. what 1 carries a text EMMessage from
     * onMessageReceived, which is appended as a left bubble and scrolled into view.
     */
    Handler privateLetterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EMMessage message = (EMMessage) msg.obj;
                    EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                    mMessageBeen.add(new MessageBean(MessageAdapter.LEFT_TYPE, body.getMessage(), chatImage, 0));
                    mMessageAdapter.notifyDataSetChanged();
                    slv_private_message_list.setSelection(mMessageBeen.size() - 1);
                    break;
            }
        }
    };

    /**
     * Default prices are used when the expenses list is missing or has fewer than two entries. The
     * loop then overrides each price whose Mode it finds. For example, a single entry with Mode 2
     * and price 80 leaves text at 10 (¥60/6次) and sets voice to 80 (¥80/小时).
     */
    private void refreshUI(MemberInfoBean.ResultBean resultBean) {
        if (resultBean.getExpenses() == null || resultBean.getExpenses().size() < 2) {
            mTvTextMoney.setText("¥60/6次");
            mTvVoiceMoney.setText("¥50/小时");
            mTextMoney = 10;
            mVoiceMoney = 50;
        }
        // 每一项按 Mode 对应 (1:文字, 2:语音), 只设了一种价格时另一种用上面的默认价
        if (resultBean.getExpenses() != null) {
            for (MemberInfoBean.ExpensesBean expenses : resultBean.getExpenses()) {
                if (expenses.getMode() == 1) {
                    // The label shows the price of six messages, while mTextMoney keeps the unit
                    // price; the text order in onClick multiplies it by 6 again.
                    mTvTextMoney.setText("¥" + expenses.getPrice() * 6 + "/6次");
                    mTextMoney = expenses.getPrice();
                } else if (expenses.getMode() == 2) {
                    mTvVoiceMoney.setText("¥" + expenses.getPrice() + "/小时");
                    mVoiceMoney = expenses.getPrice();
                }
            }
        }


        // These popup fields come from member, which getData sets before calling here. mTvPopMoney
        // must be set after the loop so that it shows the voice price from the server and not the
        // default.
        if (member != null) {
            statuForShowHeadImg(
                    member.getResult().getIdentityType(),
                    member.getResult().getAuthenticationStatus(),
                    mCvPopHead, mCvPopHeadStatu, mCvPopHeadStatuFailed,
                    member.getResult().getHeadPortrait());
            mTvPopName.setText(member.getResult().getNickName());
            mTvPopAccept.setText("采纳数 " + member.getResult().getAdopted());
            mTvPopAcceptRate.setText("采纳率 " + member.getResult().getAdoptionRate() + "%");
            mTvPopGoodAt.setText("擅长: " + member.getResult().getGoodAt());
            mTvPopMoney.setText("¥" + mVoiceMoney + "/时");
            selectID(member.getResult().getIdentityType(), mIvPopType);
        }
    }

    /**
     * Posts the order to the server. On success it opens DefraymentAct with the returned order id
     * and request code 4001; onActivityResult reacts only to that code. An error leaves the popup
     * as it is, with no message.
     */
    private void getOrderGenerated(int memberId, int orderCount, double amount, int chatType, int targetMemberId) {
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
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.TREE_HOLE_CREATE_ORDER, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                TreeHoleCreateOrderBean treeHoleCreateOrderBean = GsonUtils.getInstance().parseJson(json, TreeHoleCreateOrderBean.class);
                Intent intent = new Intent(FreeConsultationAct.this, DefraymentAct.class);
                intent.putExtra("OrderId", treeHoleCreateOrderBean.getResult());
                intent.putExtra("from", "ConsultDetailActivity");
                startActivityForResult(intent, 4001);
            }

            @Override
            public void loadError() {
            }
        });
    }

    /**
     * Shows a badge for identity types 1, 2 and 6. Any other id leaves the ImageView's current
     * image unchanged.
     */
    public void selectID(int id, ImageView imageView) {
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when DefraymentAct answers with result code 4001 as well is the purchase treated as
        // finished. The app then goes to MainActivity with showTree set and closes this chat.
        if (requestCode == 4001 && resultCode == 4001) {
            Intent intent = new Intent(FreeConsultationAct.this, MainActivity.class);
            intent.putExtra("showTree", true);
            startActivity(intent);
            finish();
        }
    }
}
