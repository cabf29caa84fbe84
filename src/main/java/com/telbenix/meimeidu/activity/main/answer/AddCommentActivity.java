/*
 * Collects a comment for one answer and posts it with the current member id; on success it returns
 * RESULT_OK to the caller and closes. The answer id arrives as a string extra read in initData.
 * The confirm button refuses empty text before calling addComment. Page start and end are reported
 * to Umeng analytics under one page name.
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
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * Description:添加评论
 */
public class AddCommentActivity extends BaseActivity {
    private EditText mEtComment;
    private Intent mIntent;
    private String answerId;
    /**
     * Holds the last parsed server reply; it is only read inside the success callback.
     */
    private CommentBean mCommentBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_comment);
        mEtComment = (EditText) findViewById(R.id.et_comment);
        mIntent = getIntent();
    }

    @Override
    protected void initData() {
        setMidleText("添加评论");
        setLeftTitleImage(R.drawable.fanhui);
        setRightTitleText(R.string.upload, R.color.lanse, 0);
        answerId = mIntent.getStringExtra("answerId");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("添加评论");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("添加评论");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                // TextUtils.isEmpty rejects only a zero-length string, so text made of spaces
                // passes and is sent.
                if (TextUtils.isEmpty(mEtComment.getText().toString())) {
                    showText("评论不能为空!", Gravity.CENTER);
                    return;
                }
                addComment(answerId, mEtComment.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 发布
     */
    public void addComment(String AnswerId, String Content) {
        // A JSONException is only printed, and the request still goes out with the fields put
        // before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("AnswerId", AnswerId);
            jsonObject.put("Content", Content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.COMMENT, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                mCommentBean = GsonUtils.getInstance().parseJson(json, CommentBean.class);
                if (mCommentBean.isIsOperationSuccess()) {
                    showText("添加成功!", Gravity.CENTER);
                    // RESULT_OK tells the launching screen that a comment was added. On failure no
                    // result is set, and the screen stays open with the typed text.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showText(mCommentBean.getErrorMessage(), Gravity.CENTER);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }
}
