/*
 * Lets the user view and edit two consultation prices, text and voice, and send them to the
 * server. The launching Intent supplies the current prices, which fill the two fields. The fields
 * start read-only. Tapping the right title button switches between a view mode and an edit mode,
 * and the mRightTitle label text records which mode is active. In edit mode the fields take
 * digits, and tapping again checks both values, posts them through saveConsultingTariff and
 * returns to view mode.
 */
package com.telbenix.meimeidu.activity.myaccount;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.base.BaseActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.listener.Callback;
import com.telbenix.meimeidu.net.HttpUtils;
import com.telbenix.meimeidu.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.telbenix.meimeidu.net.UrlAddress;

public class ServiceSetupAct extends BaseActivity {

    private Intent intent;
    private String mRightTitle;
    private EditText et_text_consulting_tariff;
    private EditText et_phonetic_consulting_tariff;

    @Override
    protected void initView() {
        setContentView(R.layout.act_service_setup);
        et_text_consulting_tariff = (EditText) findViewById(R.id.et_text_consulting_tariff);
        et_phonetic_consulting_tariff = (EditText) findViewById(R.id.et_phonetic_consulting_tariff);
        // TYPE_NULL keeps the soft keyboard from opening, so the prices stay read-only until the
        // edit branch of onClick switches both fields to number input.
        et_text_consulting_tariff.setInputType(InputType.TYPE_NULL);
        et_phonetic_consulting_tariff.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void initData() {
        setLeftTitleImage(R.drawable.fanhui);
        setMidleText(R.string.charging_set);
        // The label doubles as the mode flag, because onClick compares it with the save label;
        // this starting text puts the screen in view mode.
        mRightTitle = "设置";
        setRightTitleText(mRightTitle);
        intent = getIntent();
        oldTextConsultingTariff = intent.getStringExtra("textConsultingTariff");
        oldPhoneticConsultingTariff = intent.getStringExtra("phoneticConsultingTariff");
        if (oldTextConsultingTariff != null && !TextUtils.isEmpty(oldTextConsultingTariff)) {
            et_text_consulting_tariff.setText(oldTextConsultingTariff);
        }
        if (oldPhoneticConsultingTariff != null && !TextUtils.isEmpty(oldPhoneticConsultingTariff)) {
            et_phonetic_consulting_tariff.setText(oldPhoneticConsultingTariff);
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Prices received from the launching Intent; they are only used to prefill the fields.
     */
    private String oldTextConsultingTariff;
    private String oldPhoneticConsultingTariff;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The branch taken depends only on the label text, so mRightTitle and the shown title
            // must always change together, as both branches do.
            case R.id.rl_right_title:
                if (mRightTitle.equals("保存")) {
                    String textConsultingTariff = et_text_consulting_tariff.getText().toString().trim();
                    String phoneticConsultingTariff = et_phonetic_consulting_tariff.getText().toString().trim();
                    // Inner spaces are removed as well, so a value made only of spaces counts as
                    // empty. The text price is checked first, and only the first empty value is
                    // reported.
                    if (textConsultingTariff.replaceAll(" ", "").length() == 0) {
                        ToastUtils.toastShort(this, "文字资费不能为空");
                        return;
                    }
                    if (phoneticConsultingTariff.replaceAll(" ", "").length() == 0) {
                        ToastUtils.toastShort(this, "语音资费不能为空");
                        return;
                    }
                    // checkInputData both checks the values and starts the save request. A false
                    // result keeps the screen in edit mode with the entered values.
                    if (!checkInputData(textConsultingTariff, phoneticConsultingTariff)) {
                        return;
                    }
                    // View mode comes back as soon as the request is sent, not when the server
                    // answers.
                    et_text_consulting_tariff.setEnabled(false);
                    et_phonetic_consulting_tariff.setEnabled(false);
                    mRightTitle = "设置";
                    setRightTitleText(mRightTitle);
                    setMidleText("收费设置");
                } else {
                    et_text_consulting_tariff.setEnabled(true);
                    et_phonetic_consulting_tariff.setEnabled(true);
                    et_text_consulting_tariff.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et_phonetic_consulting_tariff.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et_text_consulting_tariff.setFocusable(true);
                    et_text_consulting_tariff.requestFocus();
                    //将光标置于文本框最后
                    et_text_consulting_tariff.setSelection(et_text_consulting_tariff.getText().toString().length());
                    mRightTitle = "保存";
                    setRightTitleText(mRightTitle);
                    setMidleText("设置");
                }
                break;
            case R.id.rl_left_title:
                finish();
                break;
        }
    }

    /**
     * 检测输入的数据是否ok
     *
     * @param textConsultingTariff     文字资费
     * @param phoneticConsultingTariff 语音资费
     */
    private boolean checkInputData(String textConsultingTariff, String phoneticConsultingTariff) {
        // The checks run in order and stop at the first failure. With text "8" and voice "60",
        // only the text minimum of 10 is reported and false is returned. With "15" and "60", both
        // pass, the save is posted and true is returned.
        int newTextConsultingTariffNum = Integer.parseInt(textConsultingTariff);
        int newPhoneticConsultingTariffNum = Integer.parseInt(phoneticConsultingTariff);
        if (newTextConsultingTariffNum == 0 || newTextConsultingTariffNum < 10) {
            ToastUtils.toastShort(this, "文字咨询的最低价格是10");
        } else if (newPhoneticConsultingTariffNum == 0 || newPhoneticConsultingTariffNum < 50) {
            ToastUtils.toastShort(this, "语音咨询的最低价格是50");
        } else {
            saveConsultingTariff(textConsultingTariff, phoneticConsultingTariff);
            return true;
        }
        return false;
    }

    /**
     * 保存服务端资费设置
     *
     * @param textConsultingTariff     文本价格
     * @param phoneticConsultingTariff 语音价格
     */
    private void saveConsultingTariff(String textConsultingTariff, String phoneticConsultingTariff) {
        // The trimmed strings are sent, not the parsed numbers, together with the signed-in
        // member's id from BaseApplication.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MemberId", BaseApplication.user.getMemberId());
            jsonObject.put("TextChatPrice", textConsultingTariff);
            jsonObject.put("VoiceChatPrice", phoneticConsultingTariff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is asynchronous, and only success shows a message.
        HttpUtils.getInstance().post(this, UrlAddress.SERVICE_SETUP, jsonObject.toString(), new Callback() {
            @Override
            public void loadSuccess(String json) {
                ToastUtils.toastShort(ServiceSetupAct.this, "设置成功");
            }

            @Override
            public void loadError() {

            }
        });
    }

    @Override
    protected void statisticsStartViewName() {
        // This page name must match the one passed to onPageEnd so the analytics agent can pair
        // page start and end.
        MobclickAgent.onPageStart("设置收费");
    }

    @Override
    protected void statisticsEndViewName() {
        MobclickAgent.onPageEnd("设置收费");
    }
}
