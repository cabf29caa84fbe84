/*
 * Runs one voice call screen for both sides of a call through the Hyphenate call manager: the
 * caller arrives with a consulting-list entry and dials at once, while the callee arrives with a
 * JSON call extension and must press answer. initData dials on the caller side, binds CallService,
 * which plays a ring once connected, and starts a 15-second no-answer timer. After that,
 * call-state callbacks drive the UI, the chronometer and the service's billing calls. Each state
 * change is appended to an in-memory event list, which uploadEvent writes to a file and posts to
 * the server. When the call ends, the caller asks the bound service to end it with this activity
 * as listener, the callee posts the end request itself, and both sides then move to
 * HangingUpActivity.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.CallExtBean;
import com.telbenix.meimeidu.bean.EndVoiceBean;
import com.telbenix.meimeidu.bean.GetConsultingListBean;
import com.telbenix.meimeidu.bean.ReqWriteVoiceLogBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.listener.CallListener;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.receiver.CallReceiver;
import com.telbenix.meimeidu.service.CallService;
import com.telbenix.meimeidu.utils.LogUtils;
import com.telbenix.meimeidu.utils.Utils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * Acts both as the Hyphenate call-state listener, registered in setListener and removed in
 * onDestroy, and as the CallListener handed to the bound service's startCall, startHeartbeat and
 * endCall.
 */
public class OnTheLineActivity extends BaseActivity implements CallListener, EMCallStateChangeListener {

    private LinearLayout mLLOn;
    private LinearLayout mLLOff;
    private ImageView mIvOn;
    private ImageView mIvOff;
    private TextView mTvName;
    private TextView mTvCallStatu;
    private TextView mTvCallStatuTwo;
    private CircleImageView mCvHead;
    private Chronometer mChronometer;
    /**
     * Set only on the caller side, from the "messageObj" extra; most methods use its null check to
     * tell the caller from the callee.
     */
    private GetConsultingListBean.ResultBean mResultBean;
    /**
     * Set only on the callee side, parsed in onStart from the "callExt" JSON that the caller's
     * callTo sent as the call extension.
     */
    private CallExtBean callExtBean;
    private Intent mIntent;
    /**
     * Becomes true on the first ACCEPTED state, so the chronometer and the service billing start
     * only once; the hang-up button reads it to decide whether to finish before ending the call.
     */
    boolean isAccepted;
    /**
     * True for the dialling side; it picks the ring the service plays, the UI set up in onStart,
     * whether the no-answer hint shows and which end-of-call path DISCONNECTED takes.
     */
    private boolean isCall;
    /**
     * Tracks the service binding so onDestroy unbinds only while bound; DISCONNECTED clears it
     * before doing its own unbind.
     */
    private boolean isBound = false;
    private CountDownTimer mCountDownTimer;
    /**
     * Holds call events in order until uploadEvent posts them; the list is cleared only after a
     * successful upload, so after a failed upload the events are sent again with the next one.
     */
    private List<ReqWriteVoiceLogBean.EventLogBean> mEventLogBeen;//通路打点记录
    private CallService.CallBind mCallBind;
    /**
     * On connect the binder is stored and ringing starts with the role flag; mCallBind stays null
     * until this runs.
     */
    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBound = true;
            mCallBind = (CallService.CallBind) service;
            mCallBind.playMusic(isCall);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d(name + "服务连接失败");
            isBound = false;
        }
    };

    /**
     * Chat detail id from the service's getChatDetailId callback, passed back when the caller ends
     * the call; it stays 0 if that callback never came.
     */
    private int detailId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_on_line);
        mIntent = getIntent();
        mIvOn = (ImageView) findViewById(R.id.iv_on);
        mIvOff = (ImageView) findViewById(R.id.iv_off);
        mTvName = (TextView) findViewById(R.id.tv_call_name);
        mLLOn = (LinearLayout) findViewById(R.id.ll_on);
        mLLOff = (LinearLayout) findViewById(R.id.ll_off);
        mCvHead = (CircleImageView) findViewById(R.id.cv_line_head);
        mChronometer = (Chronometer) findViewById(R.id.timer);
        mTvCallStatu = (TextView) findViewById(R.id.tv_call_statu);
        // Defaults to false, so a missing extra is treated as the callee side.
        isCall = mIntent.getBooleanExtra("callTag", false);
        mResultBean = mIntent.getParcelableExtra("messageObj");
        mTvCallStatuTwo = (TextView) findViewById(R.id.tv_call_statu_two);
    }

    @Override
    protected void initData() {
        // Created before dialling and registration, so it exists before any call-state callback
        // can add events.
        mEventLogBeen = new ArrayList<>();
        if (mResultBean != null) {//如果拨打方是我
            callTo(mResultBean.getHxUserName());
        }
        Intent intent = new Intent(this, CallService.class);
        // BIND_AUTO_CREATE creates the service if needed; ringing begins only when
        // onServiceConnected runs later.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // Started on both sides, but its finish acts only for the caller.
        startTime();
    }

    @Override
    protected void setListener() {
        // Answer button: accepts the call, then hides the answer row, so later checks on mLLOn
        // treat the call as picked up.
        mIvOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThePhone();
                viewGONE(mLLOn);
            }
        });
        mIvOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Silences the ring before deciding how to end.
                mCallBind.stop();

                if (mLLOn.getVisibility() == View.VISIBLE) {//通话还没建立
                    rejectionCall();
                } else {
                    // Connected but not yet accepted: the hang-up is logged, the callee is
                    // reminded if we are the caller, and the screen closes; hangUpCall below still
                    // runs so the SDK drops the call.
                    if (!isAccepted) {
                        if (mResultBean != null) {
                            addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"HANG_UP","【环信语音】挂断电话",getCurrentTime());
                        }else if (callExtBean!=null){
                            addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"HANG_UP","【环信语音】挂断电话",getCurrentTime());
                        }
                        if (mResultBean != null) {
                            wakeUp();
                        }
                        finish();
                    }
                    hangUpCall();
                }
            }
        });
        // Paired with the removal in onDestroy.
        EMClient.getInstance().callManager().addCallStateChangeListener(this);
    }


    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("通话中界面");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("通话中界面");
    }

    /**
     * Dials the peer and sends the caller's chat id, avatar, member id and nickname as a JSON
     * extension, which the callee parses back into CallExtBean in onStart. The local variable
     * shadows the field, so the field stays null on the caller side. If the SDK is not ready, the
     * exception is only printed and no call is placed.
     */
    private void callTo(String userName) {
        try {
            CallExtBean callExtBean = new CallExtBean();
            callExtBean.setChatId(String.valueOf(mResultBean.getVoiceChatId()));
            callExtBean.setHeadImg(BaseApplication.user.getHeadPortrait());
            callExtBean.setMemberId(String.valueOf(BaseApplication.user.getMemberId()));
            callExtBean.setName(BaseApplication.user.getNickName());
            Gson gson = GsonUtils.getGsonInstance();
            EMClient.getInstance().callManager().makeVoiceCall(userName, gson.toJson(callExtBean));
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the callee before answering. Events are uploaded before rejectCall, so the ABAI
     * event added afterwards stays in the list until the next upload.
     */
    private void rejectionCall() {
        uploadEvent();
        try {
            EMClient.getInstance().callManager().rejectCall();
            if (mResultBean != null) {
                addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"ABAI","【环信语音】拒接电话",getCurrentTime());
            }else if (callExtBean!=null){
                addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"ABAI","【环信语音】拒接电话",getCurrentTime());
            }
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the log, then ends the active call; the DISCONNECTED callback that follows does the
     * rest of the teardown. With no active call the exception is only printed.
     */
    private void hangUpCall() {
        uploadEvent();
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers the incoming call and shows the hang-up row; if answering throws, the row is not
     * shown, though the click handler still hides the answer row.
     */
    private void onThePhone() {
        try {
            EMClient.getInstance().callManager().answerCall();
            mLLOff.setVisibility(View.VISIBLE);
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    /**
     * Varargs helpers to hide or show several views in one call.
     */
    private void viewGONE(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    private void viewVISIBLE(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops ringing and detaches from the SDK, then re-enables the keyguard held in
        // CallReceiver.kl when it is set.
        mCallBind.stop();
        EMClient.getInstance().callManager().removeCallStateChangeListener(this);
        if (CallReceiver.kl != null) {
            CallReceiver.kl.reenableKeyguard();
        }
        super.onDestroy();
        // Guarded by isBound and wrapped, because the binding may already be gone.
        if (isBound) {
            try {
                unbindService(mServiceConnection);
            } catch (Exception e) {
                LogUtils.d("bindservice====" + e.toString());
            }
        }
    }

    /**
     * Service callback: keeps the detail id for ending the call and starts the heartbeat with this
     * activity as listener. It reads mResultBean, so it serves the caller side only.
     */
    @Override
    public void getChatDetailId(int id) {
        detailId = id;
        mCallBind.startHeartbeat(mResultBean.getVoiceChatId(), BaseApplication.user.getMemberId(), mResultBean.getMemberId(), id, this);
    }

    /**
     * Heartbeat result; when the call may not continue it is ended, which leads to DISCONNECTED
     * and the normal end path.
     */
    @Override
    public void isCanContinue(boolean canContinue) {
        if (!canContinue) {
            hangUpCall();
        }
    }

    /**
     * Caller's end of call, reported through the service: uploads events and passes the continue
     * flag, remaining time and end time to HangingUpActivity under the same extra keys the callee
     * path uses.
     */
    @Override
    public void endVoice(boolean canContinue, int time, String endTime) {
        LogUtils.d("电话主叫方跳转" + canContinue);
        uploadEvent();
        Intent intent = new Intent(this, HangingUpActivity.class);
        intent.putExtra("user", mResultBean);
        intent.putExtra("isCan", canContinue);
        intent.putExtra("time", time);
        intent.putExtra("endTime", endTime);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the network error, then after 500 ms opens MainActivity with showTree set and closes
     * this screen.
     */
    @Override
    public void callError() {
        showText("网络异常,跳转至首页!", Gravity.CENTER);
        mIvOff.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(OnTheLineActivity.this, MainActivity.class);
                intent.putExtra("showTree", true);
                startActivity(intent);
                finish();
            }
        }, 500);
    }

    /**
     * Callee's end of call. If the answer row is still visible the call was never answered, so the
     * screen just closes. Otherwise it posts chatDetailId 0 and the chat id to END_VOICECONSULTING
     * and, on success, rebuilds a ResultBean from the caller's extension so HangingUpActivity gets
     * the same extras as on the caller side.
     */
    public void endCall(int chatID) {
        //被叫方处理界面
        if (mLLOn.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("chatDetailId", 0);
                jsonObject.put("chatID", chatID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            uploadEvent();
            HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.END_VOICECONSULTING, jsonObject.toString(), new Callback() {
                @Override
                public void loadSuccess(String json) {
                    LogUtils.d("电话被叫方跳转");
                    EndVoiceBean endVoiceBean = GsonUtils.getInstance().parseJson(json, EndVoiceBean.class);
                    Intent intent = new Intent(OnTheLineActivity.this, HangingUpActivity.class);
                    // Chat id and member id travel as strings in the extension and are parsed back
                    // to int here; a non-numeric value throws NumberFormatException.
                    GetConsultingListBean.ResultBean resultBean = new GetConsultingListBean.ResultBean(callExtBean.getHeadImg(), callExtBean.getName(), Integer.parseInt(callExtBean.getChatId()), Integer.parseInt(callExtBean.getMemberId()));
                    intent.putExtra("user", resultBean);
                    intent.putExtra("isCan", endVoiceBean.getResult().isIsCanContinue());
                    intent.putExtra("time", endVoiceBean.getResult().getRemainingTime());
                    intent.putExtra("endTime", endVoiceBean.getResult().getExpriedTime());
                    startActivity(intent);
                    finish();
                }

                @Override
                public void loadError() {
                    callError();
                }
            });
        }
    }

    /**
     * Makes the teardown in DISCONNECTED run once, so a repeated DISCONNECTED state, including one
     * caused by a later hangUpCall, does not end the call twice.
     */
    boolean disconnectHandled = false;

    @Override
    public void onCallStateChanged(CallState callState, CallError error) {
        switch (callState) {
            case CONNECTING: // 正在呼叫对方
                if (mResultBean != null) {
                    addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"CONNECTING","【环信语音】正在连接对方",getCurrentTime());
                }else if (callExtBean!=null){
                    addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"CONNECTING","【环信语音】正在连接对方",getCurrentTime());
                }
                break;
            case CONNECTED: // 正在等待对方接受呼叫申请（对方application已经收到）
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvCallStatu.setText("正在等待对方接通...");

                        if (mResultBean != null) {
                            addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"CONNECTED","【环信语音】双方已经建立连接",getCurrentTime());
                        }else if (callExtBean!=null){
                            addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"CONNECTED","【环信语音】双方已经建立连接",getCurrentTime());
                        }

                    }
                });
                break;
            case ACCEPTED: // 双方已经建立通话连接
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ring stops on every ACCEPTED; billing and the chronometer start only
                        // on the first.
                        mCallBind.stop();
                        if (!isAccepted) {
                            mTvCallStatu.setText("电话接通成功");
                            isAccepted = true;
                            // Only the caller starts the service's billing call, and only once
                            // bound, passing this activity as its CallListener.
                            if (isCall && isBound) {
                                mCallBind.startCall(mResultBean.getVoiceChatId(), BaseApplication.user.getMemberId(), mResultBean.getMemberId(), OnTheLineActivity.this);
                            }
                            start();
                        }
                        // The no-answer timer is not needed once the call is up, so it is
                        // cancelled and its hint text cleared.
                        mCountDownTimer.cancel();
                        mTvCallStatuTwo.setText("");

                        if (mResultBean != null) {
                            addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"ACCEPTED","【环信语音】电话接通成功",getCurrentTime());
                        }else if (callExtBean!=null){
                            addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"ACCEPTED","【环信语音】电话接通成功",getCurrentTime());
                        }

                    }
                });
                break;
            case DISCONNECTED: // 通话已中断
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null-checked here because a disconnect can arrive before the service
                        // binds.
                        if (mCallBind != null) {
                            mCallBind.stop();
                        }
                        if (!disconnectHandled) {
                            stop();
                            disconnectHandled = true;
                            LogUtils.d("电话断了");

                            if (mResultBean != null) {
                                addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"DISCONNNECTED","【环信语音】电话断了",getCurrentTime());
                            }else if (callExtBean!=null){
                                addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"DISCONNNECTED","【环信语音】电话断了",getCurrentTime());
                            }

                            // A caller with a live binding asks the service to end the call and
                            // unbinds at once; clearing isBound first keeps onDestroy from
                            // unbinding again. Every other case takes the callee path, which
                            // parses callExtBean's chat id.
                            if (isCall && isBound) {
                                isBound = false;
                                mCallBind.endCall(detailId, mResultBean.getVoiceChatId(), OnTheLineActivity.this);
                                unbindService(mServiceConnection);
                            } else {
                                endCall(Integer.parseInt(callExtBean.getChatId()));
                                LogUtils.d("电话断了endCall");
                            }
                        }
                        // For an offline or busy peer, the caller reminds the peer through wakeUp
                        // and the SDK call is ended explicitly, after the teardown above has
                        // already run.
                        if (error == CallError.ERROR_UNAVAILABLE) {
                            showText("对方不在线,请稍后重试!", Gravity.CENTER);
                            if (mResultBean != null) {
                                wakeUp();
                            }
                            hangUpCall();
                            if (mResultBean != null) {
                                addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"DISCONNNECTED","【环信语音】对方不在线",getCurrentTime());
                            }else if (callExtBean!=null){
                                addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"DISCONNNECTED","【环信语音】对方不在线",getCurrentTime());
                            }
                        } else if (error == CallError.ERROR_BUSY) {
                            showText("对方正在通话中,请稍后重试!", Gravity.CENTER);
                            if (mResultBean != null) {
                                wakeUp();
                            }
                            hangUpCall();

                            if (mResultBean != null) {
                                addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"DISCONNNECTED","【环信语音】对方正在通话中",getCurrentTime());
                            }else if (callExtBean!=null){
                                addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"DISCONNNECTED","【环信语音】对方正在通话中",getCurrentTime());
                            }
                        }
                        mCountDownTimer.cancel();
                        mTvCallStatuTwo.setText("");
                    }
                });
                break;
            case NETWORK_UNSTABLE: //网络不稳定
                // Only the no-data case shows a toast and needs the UI thread; other unstable
                // reports are only logged.
                if (error == CallError.ERROR_NO_DATA) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showText("当前网络较差!", Gravity.CENTER);

                            if (mResultBean != null) {
                                addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"ERROR_NO_DATA","【环信语音】无通话数据",getCurrentTime());
                            }else if (callExtBean!=null){
                                addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"ERROR_NO_DATA","【环信语音】无通话数据",getCurrentTime());
                            }

                        }
                    });
                } else {
                    if (mResultBean != null) {
                        addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"NETWORK_UNSTABLE","【环信语音】网络不稳定",getCurrentTime());
                    }else if (callExtBean!=null){
                        addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"NETWORK_UNSTABLE","【环信语音】网络不稳定",getCurrentTime());
                    }
                }
                break;
            case NETWORK_NORMAL: //网络恢复正常
                if (mResultBean != null) {
                    addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"NETWORK_NORMAL","【环信语音】网络恢复正常",getCurrentTime());
                }else if (callExtBean!=null){
                    addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"NETWORK_NORMAL","【环信语音】网络恢复正常",getCurrentTime());
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the screen re-parses the callee's extension and
        // reloads the avatar. The caller hides the answer row at once, so its hang-up button never
        // takes the reject branch.
        if (isCall) {
            mTvName.setText(mResultBean.getNickName());
            Glide.with(this).load(mResultBean.getMemberImg()).apply(options).into(mCvHead);
            viewGONE(mLLOn);
        } else {
            String json = mIntent.getStringExtra("callExt");
            callExtBean = GsonUtils.getInstance().parseJson(json, CallExtBean.class);
            Glide.with(this).load(callExtBean.getHeadImg()).apply(options).into(mCvHead);
            mTvName.setText(callExtBean.getName());
        }
    }

    /**
     * Resets the base to now and computes the prefix right after, so the difference is about 0 ms,
     * the value is 0 and the format becomes "00:%s"; the prefix is not recomputed while the call
     * runs.
     */
    public void start() {
        mTvCallStatu.setVisibility(View.GONE);
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setBase(SystemClock.elapsedRealtime());
        int hour = (int) ((SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000 / 60);
        mChronometer.setFormat("0" + String.valueOf(hour) + ":%s");
        mChronometer.start();
    }

    public void stop() {
        mChronometer.stop();
    }

    public void onReset() {
        mChronometer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * The back key is consumed, so the screen can be left only through the hang-up or end-of-call
     * paths.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts a reminder for the peer with our member id, the peer's id and reason 34. It reads
     * mResultBean, so every call site guards it with a null check; the reply is only logged.
     */
    private void wakeUp() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("MemberToWakeUp", mResultBean.getMemberId());
            jsonObject.put("reason", 34);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.REMINDUSER, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                LogUtils.d("就是测试" + json);
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * A 15 s countdown whose ticks do nothing; only its finish matters, and only for the caller,
     * who sees a hint that the peer may be away and gets a NO_ANSWER event. ACCEPTED and
     * DISCONNECTED cancel it.
     */
    private void startTime() {
        mCountDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isCall) {
                    mTvCallStatuTwo.setText("对方手机可能不在身边,建议稍后再次尝试");

                    if (mResultBean != null) {
                        addEvent(3,BaseApplication.user.getMemberId()+"_"+mResultBean.getMemberId(),"NO_ANSWER","【环信语音】无人接听",getCurrentTime());
                    }else if (callExtBean!=null){
                        addEvent(3,callExtBean.getMemberId()+"_"+BaseApplication.user.getMemberId(),"NO_ANSWER","【环信语音】无人接听",getCurrentTime());
                    }

                }
            }


        }.start();
    }

    /**
     * Appends one event; nothing is sent until uploadEvent runs.
     */
    private void addEvent(int eventType,String userName,String eventCode,String eventContent,String createDate){
        ReqWriteVoiceLogBean.EventLogBean eventLogBean = new ReqWriteVoiceLogBean.EventLogBean();
        eventLogBean.setEventType(eventType);
        eventLogBean.setUserName(userName);
        eventLogBean.setEventCode(eventCode);
        eventLogBean.setEventContent(eventContent);
        eventLogBean.setCreateDate(createDate);
        mEventLogBeen.add(eventLogBean);
    }

    /**
     * Timestamp of year, month and day with Chinese unit characters, three spaces, then 24-hour
     * time; a new formatter is built on each call.
     */
    private String getCurrentTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * Appends the whole list between start and end marker lines to voice_log.txt under mmd_log on
     * external storage, then posts it with the member id to WRITE_VOICE_LOG.
     */
    private void uploadEvent(){
        ReqWriteVoiceLogBean reqWriteVoiceLogBean = new ReqWriteVoiceLogBean();
        reqWriteVoiceLogBean.setMemberId(BaseApplication.user.getMemberId());
        reqWriteVoiceLogBean.setEventLog(mEventLogBeen);
        Gson gson = new Gson();

        Utils.writeTxtToFile("------------------------------开始通话------------------------------", Utils.getSdcardPath() + File.separator + "mmd_log" + File.separator,"voice_log.txt");
        for (ReqWriteVoiceLogBean.EventLogBean eventLogBean : mEventLogBeen) {
            Utils.writeTxtToFile(eventLogBean.toString(), Utils.getSdcardPath() + File.separator + "mmd_log" + File.separator,"voice_log.txt");
        }
        Utils.writeTxtToFile("------------------------------结束通话------------------------------", Utils.getSdcardPath() + File.separator + "mmd_log" + File.separator,"voice_log.txt");

        HttpUtils.getInstance().post(this, UrlAddress.WRITE_VOICE_LOG, gson.toJson(reqWriteVoiceLogBean), new Callback() {
            @Override
            public void loadSuccess(String json) {
                // Clears the whole shared list, so events added between the post and this reply
                // are removed along with the ones sent.
                mEventLogBeen.clear();
            }

            @Override
            public void loadError() {

            }
        });
    }

}
