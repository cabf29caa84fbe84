/*
 * Feedback screen. initView binds the text box and button, setListener wires the button, and
 * onClick either finishes on the back arrow or checks the text and sends it. submitFeedback posts
 * a JSON body with the member id and the trimmed text while a progress dialog is up. On success it
 * thanks the member and closes the screen; on failure it only closes the dialog, so the text stays
 * for another try. Page start and end go to analytics under one name.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.net.UrlAddress;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈 (from the help centre): the text goes to MemberFeedback/MemberSubmitFeedback.
 */
public class OpinionActivity extends BaseActivity {
    private EditText mEtContent;
    private Button mBtSubmit;

    @Override
    protected void initView() {
        setContentView(R.layout.act_opinion);
        mEtContent = (EditText) findViewById(R.id.et_opinion_content);
        mBtSubmit = (Button) findViewById(R.id.bt_opinion_submit);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText("意见反馈");
    }

    @Override
    protected void setListener() {
        mBtSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.bt_opinion_submit:
                // The text is trimmed first, so a box holding only spaces counts as empty and is
                // rejected before any request is made.
                String content = mEtContent.getText().toString().trim();
                if (content.length() == 0) {
                    showText("反馈内容不能为空!", Gravity.CENTER);
                    return;
                }
                submitFeedback(content);
                break;
        }
    }

    private void submitFeedback(String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            // MemberId is whatever the current user holds at the moment of sending.
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("Contents", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog opened here is closed in both callbacks, so it cannot stay on screen after
        // the request ends.
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.MEMBERSUBMITFEEDBACK, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                closeProgressDialog();
                showText("提交成功,感谢您的反馈!", Gravity.CENTER);
                // The screen finishes only on success, so after a failed post the member's text is
                // still in the box.
                finish();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("意见反馈");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("意见反馈");
    }
}
