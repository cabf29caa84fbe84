/*
 * Shows the screen reached after a voice consultation call ends, built from Intent extras: the
 * other party's bean, a follow-up flag, an expiry text and the call length in seconds. initView
 * stores the Intent and binds views, then initData fills them and picks the connect button's
 * label, which onClick later branches on. The resolve button posts the voice chat id to the server
 * and, on success, switches the screen to its resolved state. The back key returns to MainActivity
 * with showTree set instead of just closing.
 */
package com.telbenix.meimeidu.activity.treehole;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenix.meimeidu.MainActivity;
import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.GetConsultingListBean;
import com.telbenix.meimeidu.bean.QuestionBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class HangingUpActivity extends BaseActivity {

    private LinearLayout mLLHuId;
    private TextView mTvName;
    private TextView mTvStatu;
    private TextView mTvTime;
    private TextView mTvCount;
    private CircleImageView mCvHead;
    private Button mBtSuccessful;
    private Button mBtConnect;
    private Intent mIntent;
    /**
     * Read from the "user" extra; supplies the name, avatar, the member id passed on for
     * follow-ups and the voice chat id reported as resolved.
     */
    private GetConsultingListBean.ResultBean mResultBean;
    /**
     * From the "isCan" extra, false if absent; it alone decides the connect button's label, and so
     * which screen that button opens.
     */
    private boolean canContinue;
    private String mEndTime;
    private int time;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hanging_up);
        // Kept because initData reads every extra from mIntent, so initData depends on initView
        // having run first.
        mIntent = getIntent();

        mCvHead = (CircleImageView) findViewById(R.id.cv_call_head);
        mTvName = (TextView) findViewById(R.id.tv_call_name);
        mTvStatu = (TextView) findViewById(R.id.tv_call_statu);
        mTvTime = (TextView) findViewById(R.id.tv_call_time);
        mLLHuId = (LinearLayout) findViewById(R.id.ll_hu_id);
        mBtSuccessful = (Button) findViewById(R.id.bt_successful);
        mTvCount = (TextView) findViewById(R.id.tv_voice_count);
        mBtConnect = (Button) findViewById(R.id.bt_connect);
    }

    @Override
    protected void initData() {
        setMidleText("语音咨询");
        setLeftTitleImage(R.drawable.fanhui);
        // The "user" extra is required: mResultBean is dereferenced right below for the name and
        // avatar.
        mResultBean = mIntent.getParcelableExtra("user");
        canContinue = mIntent.getBooleanExtra("isCan", false);
        mEndTime = mIntent.getStringExtra("endTime");
        time = mIntent.getIntExtra("time", 0);
        mTvName.setText(mResultBean.getNickName());
        mTvStatu.setText("通话已结束");
        Glide.with(this)
                .load(mResultBean.getMemberImg())
                .apply(options)
                .into(mCvHead);

        // Without follow-up rights the button offers to buy a follow-up and the time and validity
        // rows are hidden; otherwise it offers to continue and shows the formatted call length and
        // the end date.
        if (!canContinue) {
            mBtConnect.setText("购买追问");
            mTvTime.setVisibility(View.GONE);
            mTvCount.setVisibility(View.GONE);
        }else {
            mBtConnect.setText("继续咨询");
            mTvTime.setText(getTime(time));
            mTvCount.setText("有效期至" + mEndTime);
        }

        //判断用户身份
        switch (BaseApplication.user.getIdentityType()){
            // Identity types 2 and 6 hide the mLLHuId block; 0, 1 and any other value leave it as
            // laid out.
            case 0:
            case 1:break;
            case 2:
            case 6:
                mLLHuId.setVisibility(View.GONE);break;
        }
    }

    @Override
    protected void setListener() {
        mBtSuccessful.setOnClickListener(this);
        mBtConnect.setOnClickListener(this);
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("结束通话后详情页");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("结束通话后详情页");
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, so BaseActivity's click handling still happens before the
        // cases below.
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_left_title:finish();break;
            case R.id.bt_successful:consultingSuccessful();break;
            case R.id.bt_connect:
                // The action follows the label set in initData, so these strings must match those
                // exactly; any other label makes the click do nothing.
                switch (mBtConnect.getText().toString()) {
                    case "继续咨询":
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("showTree", true);
                        startActivity(intent);
                        break;
                    case "购买追问":
                        Intent in = new Intent(this, ConsultDetailActivity.class);
                        in.putExtra("targetId", mResultBean.getMemberId());
                        startActivity(in);
                        break;
                }
                break;
        }
    }

    /**
     * Builds a body of the voice chat id, the current user's member id and chatType 2, posts it
     * while a progress dialog shows, and closes the dialog on either outcome.
     */
    private void consultingSuccessful() {
        JSONObject jsonObject = new JSONObject();

        // If a put throws, the exception is only printed and the request still goes out with the
        // fields added before it.
        try {
            jsonObject.put("chatId", mResultBean.getVoiceChatId());
            jsonObject.put("memberId", BaseApplication.user.getMemberId());
            jsonObject.put("chatType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog();
        HttpUtils.getInstance().post(getApplicationContext(),
                UrlAddress.CONSULTING_SUCCESSFULFINISHED, jsonObject.toString(),
                new Callback() {
                    @Override
                    public void loadSuccess(String json) {
                        QuestionBean questionBean = GsonUtils.getInstance().parseJson(json, QuestionBean.class);

                        // Only a reply flagged successful changes the UI: the button becomes a
                        // non-clickable "已解决", mLLHuId hides, a message shows and the status text
                        // takes the resolved color; a false flag leaves the screen as it was.
                        if (questionBean.isIsOperationSuccess()){
                            mBtSuccessful.setText("已解决");
                            mBtSuccessful.setClickable(false);
                            mLLHuId.setVisibility(View.GONE);
                            showText("恭喜您问题解决啦!", Gravity.CENTER);
                            mTvStatu.setText("已解决");
                            mTvStatu.setTextColor(getResources().getColor(R.color.tab_top_text_2));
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
     * The back key is consumed (returns true) and replaced by opening MainActivity with showTree
     * and finishing; every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isIntercept = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("showTree", true);
            startActivity(intent);
            finish();
        } else {
            isIntercept = super.onKeyDown(keyCode, event);
        }
        return isIntercept;
    }

    /**
     * Formats seconds as mm:ss below one hour and hh:mm:ss from one hour up, padding each part
     * below 10 with a leading zero; hours of 100 or more print in full. Examples: 7 gives "00:07",
     * 75 gives "01:15", 3725 gives "01:02:05".
     */
    public static String getTime(int time) {
        String minStr;
        if (time < 10) {
            minStr = "00:0" + time;
        } else if (time < 60) {
            minStr = "00:" + time;
        } else if (time < 3600){
            int minTemp = time/60;
            int secondTemp = time - minTemp * 60;
            if (minTemp < 10) {
                if (secondTemp < 10) {
                    minStr = "0" + minTemp + ":0" + secondTemp;
                }else {
                    minStr = "0" + minTemp + ":" + secondTemp;
                }
            }else {
                if (secondTemp < 10) {
                    minStr = minTemp + ":0" + secondTemp;
                }else {
                    minStr = minTemp + ":" + secondTemp;
                }
            }
        } else {
            // For 3725: 3725 / 3600 = 1 hour, the remaining 125 / 60 = 2 minutes, and 125 - 120 =
            // 5 seconds.
            int hourTemp = time/3600;
            int minTemp = (time-hourTemp*3600) / 60;
            int secondTemp = time - hourTemp * 3600 - minTemp * 60;
            if (hourTemp < 10) {
                if (minTemp < 10) {
                    if (secondTemp < 10) {
                        minStr = "0" + hourTemp + ":0" + minTemp + ":0" + secondTemp;
                    } else {
                        minStr = "0" + hourTemp + ":0" + minTemp + ":" + secondTemp;
                    }
                } else {
                    if (secondTemp < 10) {
                        minStr = "0" + hourTemp + ":" + minTemp + ":0" + secondTemp;
                    } else {
                        minStr = "0" + hourTemp + ":" + minTemp + ":" + secondTemp;
                    }
                }
            } else {
                if (minTemp < 10) {
                    if (secondTemp < 10) {
                        minStr = hourTemp + ":0" + minTemp + ":0" + secondTemp;
                    } else {
                        minStr = hourTemp + ":0" + minTemp + ":" + secondTemp;
                    }
                } else {
                    if (secondTemp < 10) {
                        minStr = hourTemp + ":" + minTemp + ":0" + secondTemp;
                    } else {
                        minStr = hourTemp + ":" + minTemp + ":" + secondTemp;
                    }
                }
            }
        }
        return minStr;
    }
}
