/*
 * Lets the user write a follow-up or a reply to one answer and post it to the server, keeping the
 * unsent text as a local draft. initView keeps the launching intent. initData reads the answer
 * type, answer id and anonymity flag from it, and restores a stored draft for that type when its
 * answer id matches. Each edit overwrites the draft through DbHelper2, and the confirm button
 * sends the text. When the server asks for payment, the flow passes through DefraymentAct and
 * completes in onActivityResult. Every successful path clears all drafts and closes the screen.
 */
package com.telbenix.meimeidu.activity.main.answer;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.activity.main.askquestion.DefraymentAct;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.bean.PostFollowUpBean;
import com.telbenix.meimeidu.modle.DbHelper2;
import com.telbenix.meimeidu.modle.modlebean.AddAskModle;
import com.telbenix.meimeidu.net.GsonUtils;
import com.telbenix.meimeidu.net.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class AddAskActivity extends BaseActivity {
    private EditText mEtAsk;
    /**
     * Answer type from the "AnswerType" extra, 0 when absent. The value 2 selects the follow-up
     * title, hint and success message; any other value selects the reply wording.
     */
    private int isAsk;
    private Intent mIntent;
    private int AnswerId;
    private boolean IsAnonymous;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_ask);
        mEtAsk = (EditText) findViewById(R.id.et_ask);
        mIntent = getIntent();
    }

    @Override
    protected void initData() {
        isAsk = mIntent.getIntExtra("AnswerType", 0);
        AnswerId = mIntent.getIntExtra("AnswerId", 0);
        IsAnonymous = mIntent.getBooleanExtra("IsAnonymous", false);
        if (isAsk == 2) {
            setMidleText("追问");
            mEtAsk.setHint("请输入您想要追问的内容...");
        } else {
            setMidleText("回复");
            mEtAsk.setHint("请输入您想要回复的内容...");
        }
        setLeftTitleText("取消", R.color.lanse, 0);
        setRightTitleText(R.string.comfirm, R.color.lanse, 0);
        // The draft is looked up by answer type only, so the answer id check below keeps a draft
        // written for a different answer of the same type out of this editor.
        AddAskModle add = DbHelper2.getInstance().findAskBox(isAsk);
        if (add != null && add.getAnswerId() == AnswerId) {
            mEtAsk.setText(add.getContent());
        }
    }

    @Override
    protected void setListener() {
        mEtAsk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AddAskModle addAskModle = new AddAskModle();
                addAskModle.setAnswerId(AnswerId);
                addAskModle.setAnswerType(isAsk);
                addAskModle.setContent(mEtAsk.getText().toString());
                DbHelper2.getInstance().addAskBox(addAskModle);
            }
        });
    }

    @Override
    protected void statisticsStartViewName() {

    }

    @Override
    protected void statisticsEndViewName() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_left_title:
                finish();
                break;
            case R.id.rl_right_title:
                addAsk(isAsk, AnswerId, IsAnonymous);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the member id from BaseApplication.user together with the answer type, answer id,
     * current text and anonymity flag as JSON. A JSONException is only printed, and the request
     * still goes out with whatever fields were put.
     */
    private void addAsk(int AnswerType, int AnswerId, boolean IsAnonymous) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("AnswerType", AnswerType);
            jsonObject.put("AnswerId", AnswerId);
            jsonObject.put("Content", mEtAsk.getText().toString());
            jsonObject.put("IsAnonymous", IsAnonymous);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        HttpUtils.getInstance().post(this, UrlAddress.POSTFOLLOWUP, jsonObject.toString(), new com.telbenix.meimeidu.listener.Callback() {
            @Override
            public void loadSuccess(String json) {
                PostFollowUpBean postFollowUpBean = GsonUtils.getInstance().parseJson(json, PostFollowUpBean.class);
                // There are three outcomes. If payment is needed, DefraymentAct opens. On plain
                // success a message shows, all drafts are cleared and the screen finishes. On
                // server failure the error message shows and the draft stays stored.
                if (postFollowUpBean.isIsOperationSuccess()) {
                    if (postFollowUpBean.getResult().isNeedToPay()) {
                        Intent intent = new Intent(AddAskActivity.this, DefraymentAct.class);
                        intent.putExtra("OrderId", postFollowUpBean.getResult().getOrderId());
                        intent.putExtra("from","AddAskActivity");
                        // The outcome of the payment screen comes back in onActivityResult below;
                        // the progress dialog is closed right after this call returns.
                        startActivityForResult(intent, 4011);
                    } else {
                        if (isAsk == 2) {
                            showText("追问成功!", Gravity.CENTER);
                            DbHelper2.getInstance().deleteAllAskBox();
                            finish();
                        } else {
                            showText("回复成功!", Gravity.CENTER);
                            DbHelper2.getInstance().deleteAllAskBox();
                            finish();
                        }
                    }
                } else {
                    showText(postFollowUpBean.getErrorMessage(), Gravity.CENTER);
                }
                closeProgressDialog();
            }

            @Override
            public void loadError() {
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 4011, set by the returning screen, counts as a completed payment
        // and leads to the same cleanup as the unpaid success path. Any other code leaves this
        // screen open with its draft.
        if (resultCode == 4011) {
            if (isAsk == 2) {
                showText("追问成功!", Gravity.CENTER);
                DbHelper2.getInstance().deleteAllAskBox();
                finish();
            } else {
                showText("回复成功!", Gravity.CENTER);
                DbHelper2.getInstance().deleteAllAskBox();
                finish();
            }
        }
    }
}
