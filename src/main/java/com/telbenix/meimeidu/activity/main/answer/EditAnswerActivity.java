/*
 * Lets the user edit an existing answer and upload it. The answer id and its current content
 * arrive as intent extras, and the content is rendered from HTML into the editor. Tapping the
 * title's right button validates the text and sends it, with the member id, in a PUT request. On
 * success the screen sets result code 4000 and closes.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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

public class EditAnswerActivity extends BaseActivity {

    private EditText mEtAnswer;
    private Intent mIntent;
    private String AnswerContent;
    private String ThemeId;
    private String AnswerId;
    private CommentBean mCommentBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_answer);
        mEtAnswer = (EditText) findViewById(R.id.et_edit_answer);
        mIntent = getIntent();


    }

    @Override
    protected void initData() {
        setMidleText("编辑回答");
        setLeftTitleImage(R.drawable.fanhui);
        setRightTitleText(R.string.upload, R.color.lanse, 0);
        AnswerId = mIntent.getStringExtra("AnswerId");
        AnswerContent = mIntent.getStringExtra("AnswerContent");
        ThemeId = mIntent.getStringExtra("ThemeId");
        // Prefills only when there is content; Html.fromHtml turns its markup into styled text, so
        // the editor holds the rendered text, not the raw string.
        if (AnswerContent != null && !TextUtils.isEmpty(AnswerContent)) {
            mEtAnswer.setText(Html.fromHtml(AnswerContent));
        }
    }

    @Override
    protected void setListener() {

    }

    //统计启动的页面
    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("编辑回答");
    }

    //统计结束的页面
    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("编辑回答");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //关闭本页
            case R.id.rl_left_title:
                finish();
                break;
            //上传编辑的评论
            case R.id.rl_right_title:
                // Refuses empty text before any request is made.
                if (TextUtils.isEmpty(mEtAnswer.getText().toString())) {
                    showText("回答不能为空!", Gravity.CENTER);
                    return;
                }
                // Compares the editor's plain text with the raw AnswerContent extra as received;
                // only equal strings count as unchanged.
                if (mEtAnswer.getText().toString().equals(AnswerContent)) {
                    showText("回答未修改,请重新编辑!", Gravity.CENTER);
                    return;
                }

                getEditData(AnswerId, mEtAnswer.getText().toString());
                break;
        }
    }

    /**
     * Builds a JSON body of MemberId (from the logged-in user in BaseApplication), AnswerId and
     * Content, and sends it as a PUT to the edit-answer address; both callbacks close the progress
     * dialog.
     */
    public void getEditData(String answerId, String content) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("MemberId", String.valueOf(BaseApplication.user.getMemberId()));
            jsonObject.put("AnswerId", String.valueOf(answerId));
            jsonObject.put("Content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();

        HttpUtils.getInstance().put(getApplicationContext(), UrlAddress.EDIT_ANSWER, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {

                mCommentBean = GsonUtils.getInstance().parseJson(json, CommentBean.class);

                // The server's operation flag decides the outcome; on failure the server's own
                // error message is shown and the screen stays open for another try.
                if (mCommentBean.isIsOperationSuccess()) {
                    showText("编辑成功!", Gravity.CENTER);
                    // Result code 4000 is what the calling screen receives when the edit went
                    // through.
                    setResult(4000);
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

    //监听返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (!TextUtils.isEmpty(mEtAnswer.getText().toString())) {
        }
        return super.onKeyDown(keyCode, event);
    }
}
