/*
 * Runs the payment screen for one order. On start it fetches the order's amount, wallet balance
 * and remaining difference from the payment endpoint, then sets up the wallet, Alipay and WeChat
 * choices from those numbers. The pay button posts a payment request whose Mode selects
 * wallet-only, Alipay or WeChat. Alipay runs on a worker thread and its result comes back through
 * the handler; a WeChat return reaches initData or onNewIntent with from set to WXPayEntryActivity
 * and triggers a server check. The static ORDER_ID and FROM carry the order and caller across that
 * return, and a completed payment finishes the screen, opening the question page or setting a
 * numeric result code.
 */
package com.telbenix.meimeidu.activity.main.askquestion;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.answer.QuestionActivity;
import com.telbenix.meimeidu.activity.treehole.WebExplainActivity;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.PayOrderMsg;
import com.telbenix.meimeidu.bean.PayResult;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.ComDialogListener;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ExitApplicationUtils;
import com.telbenix.meimeidu.utils.LogUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.telbenix.meimeidu.view.CommentDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * @describe ${支付}
 */

public class DefraymentAct extends BaseActivity {
    /**
     * Row offering the wallet balance; setPayData hides it, together with iv_line, when the
     * fetched balance is zero.
     */
    private RelativeLayout rl_is_show_use_balance;
    /**
     * cb_alipay and cb_wechat_pay act as a radio pair through their listeners; cb_is_choice_use
     * marks wallet use and is locked by setPayData.
     */
    private CheckBox cb_is_choice_use, cb_alipay, cb_wechat_pay;
    private ImageView iv_line;
    private TextView tv_pay_money_number, tv_wallet_balance_number, tv_still_need_pay;
    private Button btn_sure_pay;
    /**
     * Order id from the launch intent; sent with the details fetch, the Alipay sync check and the
     * cancellation request.
     */
    private String orderId;
    /**
     * Launch intent kept from initData; the payment-complete paths read themeId from it even after
     * onNewIntent has delivered a newer intent, because onNewIntent does not assign this field.
     */
    private Intent intent;
    /**
     * Parsed reply of the payment details fetch; it stays null until that request succeeds, and it
     * must be loaded before onClick or the wallet checkbox listener run, since both dereference
     * it.
     */
    private PayOrderMsg payOrderMsg;
    /**
     * WeChat API handle created in initData; used to check that WeChat is installed and to send
     * the pay request.
     */
    private IWXAPI api;

    /**
     * SDK支付宝支付flag
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static so the order id outlives a return with from set to WXPayEntryActivity, where no
     * OrderId from that intent is used; some completed branches and a failed WeChat check set it
     * back to null.
     */
    public static String ORDER_ID = null;
    /**
     * Static copy of the caller name saved on a normal entry; getWXPayResult branches on it
     * because the instance from then holds WXPayEntryActivity.
     */
    public static String FROM = null;

    /**
     * Caller name from the current intent; picks the result code after payment and which agreement
     * page opens.
     */
    public String from;

    @Override
    protected void initView() {
        // Binds every view used later; setListener and setPayData dereference these fields, so
        // this must run first.
        setContentView(R.layout.act_defrayment);
        tv_pay_money_number = (TextView) findViewById(R.id.tv_pay_money_number);
        rl_is_show_use_balance = (RelativeLayout) findViewById(R.id.rl_is_show_use_balance);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        tv_wallet_balance_number = (TextView) findViewById(R.id.tv_wallet_balance_number);
        cb_is_choice_use = (CheckBox) findViewById(R.id.cb_is_choice_use);
        tv_still_need_pay = (TextView) findViewById(R.id.tv_still_need_pay);
        cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
        cb_wechat_pay = (CheckBox) findViewById(R.id.cb_wechat_pay);
        btn_sure_pay = (Button) findViewById(R.id.btn_sure_pay);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("支付");
        setRightTitleText(R.string.agreement, 0, 0);
        // A WeChat return checks the saved ORDER_ID with the server; any other entry records the
        // order and caller in the statics so that later check can use them.
        intent = getIntent();
        orderId = intent.getStringExtra("OrderId");
        from = intent.getStringExtra("from");
        if (intent.getStringExtra("from") != null && intent.getStringExtra("from").equals("WXPayEntryActivity")) {
            from = intent.getStringExtra("from");
            getWXPayResult(ORDER_ID, BaseApplication.user.getMemberId());
        } else {
            from = intent.getStringExtra("from");
            FROM = from;
            ORDER_ID = orderId;
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reaching the existing screen goes through the same branch as initData; the
        // else branch copies the orderId field, not an extra from the new intent.
        super.onNewIntent(intent);
        if (intent.getStringExtra("from") != null && intent.getStringExtra("from").equals("WXPayEntryActivity")) {
            from = intent.getStringExtra("from");
            getWXPayResult(ORDER_ID, BaseApplication.user.getMemberId());
        } else {
            from = intent.getStringExtra("from");
            FROM = from;
            ORDER_ID = orderId;
        }
    }

    /**
     * Asks the server whether the WeChat payment for orderId has completed. On completion it acts
     * on the static FROM: ChoiceQuestionClassifyAct opens QuestionActivity with the saved themeId,
     * deletes the member's question draft and removes the asking screens; ConsultDetailActivity,
     * QuestionActivity, NotPayOrderFrag and AddAskActivity set result 4001, 4002, 4003 or 4011 and
     * finish. An unfinished payment leaves the screen open; a request error clears ORDER_ID.
     */
    private void getWXPayResult(String orderId, int memberId) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("MemberId", memberId);
            jsonobj.put("OrderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.CHECKUP_PAYMENT_RESULTOF_WEIXINPAY, jsonobj.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Result is parsed again from its string form; a missing key throws
                    // JSONException, which is caught below, so the progress dialog still closes.
                    boolean isPaymentCompleted = (Boolean) new JSONObject(jsonObject.get("Result").toString()).get("IsPaymentCompleted");
                    if (isPaymentCompleted) {
                        if (FROM != null && FROM.equals("ChoiceQuestionClassifyAct")) {
                            ORDER_ID = null;
                            FROM = null;
                            // This reads the intent field saved in initData, because the local
                            // Intent below is not yet declared at this point.
                            String themeId = intent.getStringExtra("themeId");
                            Intent intent;
                            intent = new Intent(DefraymentAct.this, QuestionActivity.class);
                            intent.putExtra("themeId", themeId);
                            DefraymentAct.this.startActivity(intent);
                            DefraymentAct.this.dbManager.deleteQuestionDraftData(BaseApplication.user.getMemberId());
                            ExitApplicationUtils.getInstance().removeActivity(DefraymentAct.this, AskQuestionAct.class.getName(), ChoiceQuestionClassifyAct.class.getName());
                            finish();
                        } else if (FROM != null && FROM.equals("ConsultDetailActivity")) {
                            ORDER_ID = null;
                            FROM = null;
                            setResult(4001);
                            finish();
                        } else if (FROM != null && FROM.equals("QuestionActivity")) {
                            setResult(4002);
                            finish();
                        } else if (FROM != null && FROM.equals("NotPayOrderFrag")) {
                            setResult(4003);
                            finish();
                        } else if (FROM != null && FROM.equals("AddAskActivity")) {
                            setResult(4011);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                ORDER_ID = null;
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void setListener() {
        // onClick also receives the title bar ids handled there, not just the pay button.
        btn_sure_pay.setOnClickListener(this);
        // Ticking Alipay disables its own box so a tap cannot untick it, clears and re-enables the
        // WeChat box, and enables the pay button; the WeChat listener mirrors this. Unticking does
        // nothing, which is what happens when setChecked(false) fires the other box's listener.
        cb_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_alipay.setEnabled(false);
                    cb_wechat_pay.setChecked(false);
                    cb_wechat_pay.setEnabled(true);
                    btn_sure_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_sure_pay.setEnabled(true);
                }
            }
        });
        cb_wechat_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_alipay.setChecked(false);
                    cb_alipay.setEnabled(true);
                    cb_wechat_pay.setEnabled(false);
                    btn_sure_pay.setEnabled(true);
                    btn_sure_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_sure_pay.setEnabled(true);
                }
            }
        });
        // Ticking wallet clears both external methods. Whether ticked or not, the pay button is
        // then enabled only if the wallet covers the amount: wallet 50 with amount 30 enables it,
        // while wallet 10 with amount 30, or wallet 0, disables it. setChecked(true) in setPayData
        // can fire this listener once it is attached.
        cb_is_choice_use.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_alipay.setChecked(false);
                    cb_alipay.setEnabled(true);
                    cb_wechat_pay.setEnabled(true);
                    cb_wechat_pay.setChecked(false);
                }
                if (payOrderMsg.getResult().getWalletMoney() != 0 && payOrderMsg.getResult().getWalletMoney() >= payOrderMsg.getResult().getAmount()) {
                    btn_sure_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
                    btn_sure_pay.setEnabled(true);
                } else {
                    btn_sure_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_withdraw_deposit));
                    btn_sure_pay.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_pay:
                // Picks the payment path from the fetched balance. Wallet 50, amount 30: a ticked
                // wallet box goes to wallet-only payment, otherwise a ticked external method goes
                // to toUseOtherPay. Wallet 10, amount 30: any ticked external method goes to
                // toUseOtherPay. Wallet 0 needs Alipay or WeChat ticked. If nothing suitable is
                // ticked, the click does nothing.
                if (payOrderMsg.getResult().getWalletMoney() != 0 && payOrderMsg.getResult().getWalletMoney() >= payOrderMsg.getResult().getAmount()) {
                    if (cb_is_choice_use.isChecked()) {
                        toUseWalletPay(payOrderMsg.getResult().getOrderId());
                    } else if (cb_alipay.isChecked() || cb_wechat_pay.isChecked()) {
                        toUseOtherPay(payOrderMsg.getResult().getOrderId());
                    }
                } else if (payOrderMsg.getResult().getWalletMoney() > 0 && payOrderMsg.getResult().getWalletMoney() < payOrderMsg.getResult().getAmount()) {
                    if (cb_is_choice_use.isChecked() && (cb_alipay.isChecked() || cb_wechat_pay.isChecked())) {
                        toUseOtherPay(payOrderMsg.getResult().getOrderId());
                    } else if (cb_alipay.isChecked() || cb_wechat_pay.isChecked()) {
                        toUseOtherPay(payOrderMsg.getResult().getOrderId());
                    }
                } else if (payOrderMsg.getResult().getWalletMoney() == 0 && (cb_alipay.isChecked() || cb_wechat_pay.isChecked())) {
                    toUseOtherPay(payOrderMsg.getResult().getOrderId());
                }
                break;
            case R.id.rl_left_title:
                // Back arrow asks whether to leave or keep paying; leaving finishes the screen
                // without cancelling the order.
                commentDialog = new CommentDialog(DefraymentAct.this, R.style.dialog, "提示", "尚未完成提问,您可以继续支付,或者去   我的账户-我的订单 查看订单并完成提问", "离开", "继续支付", new ComDialogListener() {
                    @Override
                    public void commentDialogLeftClick() {
                        finish();
                    }

                    @Override
                    public void commentDialogRightClick() {
                        commentDialog.dismiss();
                    }
                });
                commentDialog.show();
                break;
            case R.id.rl_right_title:
                // Consult payments open the web explanation page with its agreement tag; every
                // other caller opens PayAgreementAct.
                if (from != null && from.equals("ConsultDetailActivity")) {
                    Intent intent = new Intent(DefraymentAct.this, WebExplainActivity.class);
                    intent.putExtra("webTag", "树洞咨询协议");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DefraymentAct.this, PayAgreementAct.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts a cancellation for orderId; success dismisses the dialog and finishes, an error only
     * dismisses it, so commentDialog must already exist when this runs.
     */
    private void cancelPayOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("OrderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(DefraymentAct.this, UrlAddress.CANCEL_OF_ORDER, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                commentDialog.dismiss();
                finish();
            }

            @Override
            public void loadError() {
                commentDialog.dismiss();
            }
        });
    }

    /**
     * Requests an external payment with Mode 2 for Alipay or 4 for WeChat and UseWallet true. The
     * button stays disabled until the reply or error, so a second tap cannot submit again
     * meanwhile. The reply's PaymentWay, not the ticked box, picks the client flow: 2 hands
     * OrderInfo to Alipay, 4 fills a PayReq from the signed fields.
     */
    private void toUseOtherPay(String orderId) {
        btn_sure_pay.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        try {
            // With neither box ticked no Mode is sent; onClick calls this only when one of them is
            // ticked.
            if (cb_alipay.isChecked()) {
                jsonObject.put("Mode", 2);
            } else if (cb_wechat_pay.isChecked()) {
                jsonObject.put("Mode", 4);
            }
            jsonObject.put("OrderId", orderId);
            jsonObject.put("UseWallet", true);
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(DefraymentAct.this, UrlAddress.PAYMENT, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                btn_sure_pay.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject result = new JSONObject(jsonObject.get("Result").toString());
                    // PaymentWay goes through toString before parseInt, so both a numeric and a
                    // string value are accepted.
                    if (Integer.parseInt(result.get("PaymentWay").toString()) == 2) {
                        useAlipay(result.get("OrderInfo").toString());
                    } else if (Integer.parseInt(result.get("PaymentWay").toString()) == 4) {
                        // Without WeChat installed only a toast is shown; after sendReq, the
                        // outcome arrives later through the WXPayEntryActivity return handled in
                        // initData or onNewIntent.
                        if (api.isWXAppInstalled()) {
                            PayReq req = new PayReq();
                            req.appId = result.getString("appid");
                            req.partnerId = result.getString("partnerid");
                            req.prepayId = result.getString("prepayid");
                            req.nonceStr = result.getString("noncestr");
                            req.timeStamp = result.getString("timestamp");
                            req.packageValue = result.getString("package");
                            req.sign = result.getString("sign");
                            api.sendReq(req);
                        } else {
                            ToastUtils.toastShort(DefraymentAct.this, "您手机未安装微信");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    btn_sure_pay.setEnabled(true);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
                btn_sure_pay.setEnabled(true);
            }
        });
    }

    /**
     * payV2 blocks until Alipay finishes, so it runs on a new thread; its result map is posted to
     * handler, which runs on the thread that built the activity and can touch the UI.
     */
    private void useAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(DefraymentAct.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // msg.what lets handleMessage recognise this result; any other what value falls to
                // the default case.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Pays fully from the wallet with Mode 0. On a completed reply the question flow opens
     * QuestionActivity and drops the draft, while the other callers set result 4001, 4002 or 4011.
     * The first two checks read the instance from, the last two the static FROM.
     */
    private void toUseWalletPay(String orderId) {
        btn_sure_pay.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mode", 0);
            jsonObject.put("OrderId", orderId);
            jsonObject.put("UseWallet", true);
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(DefraymentAct.this, UrlAddress.PAYMENT, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                btn_sure_pay.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject result = new JSONObject(jsonObject.get("Result").toString());
                    boolean isPaymentCompleted = (Boolean) result.get("IsPaymentCompleted");
                    if (isPaymentCompleted) {
                        if (from != null && from.equals("ChoiceQuestionClassifyAct")) {
                            showText("问题发表成功", Gravity.CENTER);
                            String themeId = intent.getStringExtra("themeId");
                            Intent intent;
                            intent = new Intent(DefraymentAct.this, QuestionActivity.class);
                            intent.putExtra("themeId", themeId);
                            DefraymentAct.this.startActivity(intent);
                            DefraymentAct.this.dbManager.deleteQuestionDraftData(BaseApplication.user.getMemberId());
                            ExitApplicationUtils.getInstance().removeActivity(DefraymentAct.this, AskQuestionAct.class.getName(), ChoiceQuestionClassifyAct.class.getName());
                        } else if (from != null && from.equals("ConsultDetailActivity")) {
                            setResult(4001);
                        } else if (FROM != null && FROM.equals("QuestionActivity")) {
                            setResult(4002);
                        } else if (FROM != null && FROM.equals("AddAskActivity")) {
                            setResult(4011);
                        }
                        // Reached for every completed payment, so a caller that matches no branch
                        // finishes with no result code set here.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    btn_sure_pay.setEnabled(true);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
                btn_sure_pay.setEnabled(true);
            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        Map<String, String> getPayMsg = new HashMap<>();
        getPayMsg.put("MemberId", BaseApplication.user.getMemberId() + "");
        getPayMsg.put("OrderId", orderId);
        showProgressDialog();
        HttpUtils.getInstance().get(DefraymentAct.this, UrlAddress.PAYMENT, getPayMsg, new Callback() {
            @Override
            public void loadSuccess(String json) {
                payOrderMsg = GsonUtils.getInstance().parseJson(json, PayOrderMsg.class);
                LogUtils.d("支付信息-准备支付=" + json);
                setPayData(payOrderMsg);
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
        MobclickAgent.onPageStart("支付页面");
    }

    @Override
    protected void statisticsEndViewName() {
        // Ends the analytics page started in statisticsStartViewName.
        MobclickAgent.onPageEnd("支付页面");
    }

    /**
     * Shows the amount, wallet balance and remaining difference, and disables the wallet box in
     * all three cases. It is ticked when the balance covers the amount or is a positive partial
     * sum, and unticked otherwise. Only full coverage, such as wallet 50 for amount 30, enables
     * the pay button here; with wallet 10 for amount 30 the button waits for Alipay or WeChat to
     * be ticked.
     */
    private void setPayData(PayOrderMsg payOrderMsg) {
        tv_pay_money_number.setText(payOrderMsg.getResult().getAmount() + "");
        if (payOrderMsg.getResult().getWalletMoney() == 0) {
            rl_is_show_use_balance.setVisibility(View.INVISIBLE);
            iv_line.setVisibility(View.INVISIBLE);
        }
        if (payOrderMsg.getResult().getWalletMoney() != 0 && payOrderMsg.getResult().getWalletMoney() >= payOrderMsg.getResult().getAmount()) {
            cb_is_choice_use.setChecked(true);
            cb_is_choice_use.setEnabled(false);
            btn_sure_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_withdraw_deposit_select));
            btn_sure_pay.setEnabled(true);
        } else if (payOrderMsg.getResult().getWalletMoney() > 0 && payOrderMsg.getResult().getWalletMoney() < payOrderMsg.getResult().getAmount()) {
            cb_is_choice_use.setChecked(true);
            cb_is_choice_use.setEnabled(false);
        } else {
            cb_is_choice_use.setEnabled(false);
            cb_is_choice_use.setChecked(false);
        }
        tv_wallet_balance_number.setText("¥" + payOrderMsg.getResult().getWalletMoney());
        tv_still_need_pay.setText("¥" + payOrderMsg.getResult().getDifference());
    }

    /**
     * Handles the Alipay result posted by useAlipay. Status 9000 is confirmed with the server, and
     * only a completed reply finishes the screen, using the instance from: the question flow drops
     * the draft and the asking screens, while other callers set 4001, 4002, 4003 or 4011. Every
     * other status only shows a toast, and unlisted codes get the failure text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("MemberId", BaseApplication.user.getMemberId());
                        jsonObject.put("OrderId", orderId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        HttpUtils.getInstance().post(DefraymentAct.this, UrlAddress.SYNCCLIENT_PAYMENT_RESULTOFALIPAY, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback() {
                            @Override
                            public void loadSuccess(String json) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    JSONObject jsonObject1 = new JSONObject(jsonObject.get("Result").toString());
                                    boolean isPaymentCompleted = (Boolean) jsonObject1.get("IsPaymentCompleted");
                                    if (isPaymentCompleted) {
                                        if (from != null && from.equals("ChoiceQuestionClassifyAct")) {
                                            ORDER_ID = null;
                                            FROM = null;
                                            dbManager.deleteQuestionDraftData(BaseApplication.user.getMemberId());
                                            ExitApplicationUtils.getInstance().removeActivity(DefraymentAct.this, AskQuestionAct.class.getName(), ChoiceQuestionClassifyAct.class.getName());
                                            finish();
                                        } else if (from != null && from.equals("ConsultDetailActivity")) {
                                            ORDER_ID = null;
                                            FROM = null;
                                            // Unlike the other branches, this result also hands
                                            // the launch intent back to the caller.
                                            setResult(4001, intent);
                                            finish();
                                        } else if (from != null && from.equals("QuestionActivity")) {
                                            setResult(4002);
                                            finish();
                                        } else if (from != null && from.equals("NotPayOrderFrag")) {
                                            setResult(4003);
                                            finish();
                                        } else if (from != null && from.equals("AddAskActivity")) {
                                            setResult(4011);
                                            finish();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A failed sync request shows nothing and leaves the screen open.
                            @Override
                            public void loadError() {

                            }
                        });
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(DefraymentAct.this, "订单正在处理中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(DefraymentAct.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            Toast.makeText(DefraymentAct.this, "订单重复请求", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(DefraymentAct.this, "订单取消", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(DefraymentAct.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            Toast.makeText(DefraymentAct.this, "支付结果未知", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DefraymentAct.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        }

    };


}
