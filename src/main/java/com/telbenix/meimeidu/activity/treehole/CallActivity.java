/*
 * Shows a voice consultation screen for one member passed in by the launching intent, and lets the
 * user place a call to that member. initView reads the member, and initData fills the header and
 * decides whether the call button shows. A tap on the button first asks the server whether the
 * member is online. If the member is online, the screen hands the member on to OnTheLineActivity
 * and closes; if not, it shows a notice and sends a wake-up request for that member.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetConsultingListBean;
import com.telbenix.meimeidu.bean.GetHxUserStatusBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.LogUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class CallActivity extends BaseActivity {
    private CircleImageView mCvHead;
    private TextView mTvName;
    private Button mButton;
    private TextView mTvStatu;
    private TextView mTvTime;

    private Intent mIntent;
    private boolean mIsHistory;
    /**
     * Member read from the "messageObj" extra in initView; initData, the call button and wakeUp
     * all read it, so initView has to have filled it first.
     */
    private GetConsultingListBean.ResultBean mResultBean;
    private String mStatu;
    private String mTime;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_call);
        mCvHead = (CircleImageView) findViewById(R.id.cv_call_head);
        mTvName = (TextView) findViewById(R.id.tv_call_name);
        mTvTime = (TextView) findViewById(R.id.tv_call_time);
        mButton= (Button) findViewById(R.id.bt_call);
        mIntent=getIntent();
        // The intent is kept in mIntent so that initData can read the status, time and history
        // extras from it later.
        mResultBean= mIntent.getParcelableExtra("messageObj");
        mTvStatu= (TextView) findViewById(R.id.tv_call_statu);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("语音咨询");
        // Both strings are shown exactly as the caller sent them. The status appears only on a
        // live screen, and the time appears only for identity types 2 and 6.
        mStatu= mIntent.getStringExtra("callStatu");
        mTime= mIntent.getStringExtra("callTime");
        Glide.with(this).load(mResultBean.getMemberImg()).apply(options).into(mCvHead);
        mIsHistory=mIntent.getBooleanExtra("isHistory",false);
        mTvName.setText(mResultBean.getNickName());
        // Trace: on a live screen (isHistory false) with identity type 2, the status is shown, the
        // time label gets the remaining-time text from mTime, and the button is hidden. With
        // identity type 1, the status is shown, the button stays visible, and the time label keeps
        // its layout text. A history screen always hides the button.
        if(mIsHistory==false){
            mButton.setVisibility(View.VISIBLE);
            mTvStatu.setText(mStatu);
            switch (BaseApplication.user.getIdentityType()){
                //判断是否是普通模式
                case 2:
                case 6:
                    mTvTime.setText("咨询时间剩余  "+mTime);
                    mButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }else{
            mButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        mButton.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("准备拨号页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("准备拨号页");
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first, and a tap on the left title bar also finishes the screen
        // here.
        super.onClick(view);
        switch (view.getId()){
            case R.id.bt_call:
                //目标用户是否在线
                targetStatu(mResultBean.getMemberId());
                break;
            case R.id.rl_left_title:
                finish();
                break;
        }
    }
    private void targetStatu(int memberId) {
        // A JSONException from put is only printed, so the request is still sent with whatever
        // fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberID", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is closed after both branches of loadSuccess and also in loadError, so every
        // outcome dismisses it.
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.GET_HX_USER_STATUS, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String response) {
                GetHxUserStatusBean getHxUserStatusBean = GsonUtils.getInstance().parseJson(response,GetHxUserStatusBean.class);
                //在线，直接拨打电话
                if (getHxUserStatusBean.isResult()){
                    Intent intent = new Intent(CallActivity.this, OnTheLineActivity.class);
                    intent.putExtra("messageObj",mResultBean);
                    intent.putExtra("callTag",true);
                    // This screen finishes straight after the start, so the call screen takes its
                    // place on the back stack.
                    startActivityForResult(intent, 8);
                    finish();
                }else {
                    showText("当前用户不在线!",Gravity.CENTER);
                    // On the offline path the notice is shown first, and the wake-up request is
                    // then sent without waiting for its result.
                    wakeUp();
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }
    /**
     * 唤醒目标用户
     */
    private void wakeUp(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",BaseApplication.user.getMemberId());
            jsonObject.put("MemberToWakeUp",mResultBean.getMemberId());
            // The sender is the logged-in user's member id and the target is the member shown on
            // this screen; the reason value is sent as it stands. The response is only logged,
            // errors are ignored, and no progress dialog is used.
            jsonObject.put("reason",34);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().post(this, UrlAddress.REMINDUSER, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String response) {
                LogUtils.d("就是测试"+response);
            }
            @Override
            public void loadError() {
            }
        });
    }
}
