/*
 * Lets the user write an answer to one question theme, optionally anonymous, and post it. The
 * theme id comes from the "themeId" extra of the launching intent, and the anonymity flag comes
 * from a checkbox. Empty text is refused before upload. On success the screen returns RESULT_OK
 * and closes; on a server error or network failure it stays open so the user can try again.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.AnswerBean;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

/**
 * Description:回答
 */
public class AnswerPageActivity extends BaseActivity {
    private EditText mEditText;
    private boolean answerIsAnonymous = false;
    private Intent mIntent;
    /**
     * Checkbox whose checked state is sent as IsAnonymous.
     */
    private CheckBox mToggleButton;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_answer_page);
        mEditText = (EditText) findViewById(R.id.et_answer);
        mToggleButton = (CheckBox) findViewById(R.id.tb_commen_address_is_secret);
    }

    @Override
    protected void initData() {
        setMidleText("添加回答");
        setLeftTitleText("取消", R.color.tab_top_text_2, 0);
        setRightTitleText(R.string.comfirm, R.color.tab_top_text_2, 0);
        mIntent = getIntent();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void statisticsStartViewName() {
        MobclickAgent.onPageStart("添加回答");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("添加回答");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    showText("回答不能为空!", Gravity.CENTER);
                    return;
                }
                upload(mEditText.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 发布
     */
    public void upload(String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both the member id and the theme id are sent as strings; AddCommentActivity instead
            // puts the member id exactly as getMemberId returns it.
            jsonObject.put("MemberId", String.valueOf(BaseApplication.user.getMemberId()));
            jsonObject.put("ThemeId", String.valueOf(mIntent.getStringExtra("themeId")));
            jsonObject.put("Content", content);
            jsonObject.put("IsAnonymous", mToggleButton.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        // Disabling the confirm view blocks a second submission while the request runs. Both
        // failure paths re-enable it; on success it stays disabled because the screen finishes.
        getRightTitleView().setEnabled(false);
        HttpUtils.getInstance().post(getApplicationContext(), UrlAddress.ANSWER, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                AnswerBean answerBean = GsonUtils.getInstance().parseJson(json, AnswerBean.class);
                if (answerBean.isIsOperationSuccess()) {
                    showText("添加回答成功!", Gravity.CENTER);
                    // RESULT_OK with no data tells the caller that an answer was added.
                    setResult(RESULT_OK, null);
                    finish();
                } else {
                    showText(answerBean.getErrorMessage(), Gravity.CENTER);
                    getRightTitleView().setEnabled(true);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                getRightTitleView().setEnabled(true);
                closeProgressDialog();
            }
        });
    }
}
