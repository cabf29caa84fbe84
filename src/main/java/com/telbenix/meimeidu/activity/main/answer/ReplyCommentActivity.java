/*
 * Lets the user reply to a comment whose id arrives in the "CommentId" intent extra. A tap on the
 * right title checks that the text is not empty, then replyComment posts MemberId, CommentId and
 * Content as JSON to TALK_COMMENT. The reply is parsed into CommentBean. On success the page shows
 * a toast and closes; otherwise it shows the server's error message and stays open.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.CommentBean;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * 回复评论页面
 */
public class ReplyCommentActivity extends BaseActivity {

    private EditText mEtComment;
    private CommentBean mCommentBean;
    private Intent mIntent;
    /**
     * Read in initData and used only when the user taps send. It is null if the extra is missing.
     */
    private String CommentId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reply_comment);

        mEtComment = (EditText) findViewById(R.id.et_comment);

        // The launching intent is kept here so that initData can read the comment id from it.
        mIntent = getIntent();
    }

    @Override
    protected void initData() {
        setMidleText("回复评论");
        setLeftTitleImage(R.drawable.fanhui);


        setRightTitleText(R.string.upload, R.color.lanse, 0);

        // If the extra is absent this is null, and org.json's put with a null value leaves the
        // CommentId key out of the body.
        CommentId = mIntent.getStringExtra("CommentId");

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("回复评论");//统计页面显示,即打开指定页面
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("回复评论");//统计页面显示,即关闭指定页面
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                // TextUtils.isEmpty does not trim, so a reply made only of spaces passes this
                // check and is sent.
                if (TextUtils.isEmpty(mEtComment.getText().toString())) {
                    showText("评论不能为空!", Gravity.CENTER);
                    return;
                }
                replyComment(CommentId, mEtComment.getText().toString());
                break;
        }

    }

    /**
     * Builds the body by hand from the logged-in member's id and the two arguments, then posts it
     * with a progress dialog shown until the callback runs.
     */
    public void replyComment(String CommentId, String Content) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("CommentId", CommentId);
            jsonObject.put("Content", Content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showProgressDialog();
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.TALK_COMMENT, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String result) {
                mCommentBean = GsonUtils.getInstance().parseJson(result, CommentBean.class);
                // The server's success flag decides the outcome. A failed operation keeps the
                // screen open so the text can be edited and sent again.
                if (mCommentBean.isIsOperationSuccess()) {
                    showText("回复成功!", Gravity.CENTER);
                    finish();
                } else {
                    showText(mCommentBean.getErrorMessage(), Gravity.CENTER);
                }
                // The dialog is closed after finish() in the success path as well.
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }
}
