/*
 * Shows a date picker as a dialog anchored to the bottom of the screen and returns the chosen
 * birth date as a year-MM-dd string. A caller takes the shared instance from getInstance, calls
 * setCallBack and setBirthDate, then shows it. onCreateDialog builds the window, wires the two
 * buttons and calls initData to preload the picker. Confirm formats the picker's year, month and
 * day, hands the text to the callback and dismisses.
 */
package com.telbenix.meimeidu.fragment.myaccount;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.listener.SetInfoInterFace;

/**
 * 选择出生日期
 */

public class ChoiceBirthdayFrag extends DialogFragment implements View.OnClickListener {

    /**
     * One lazily created instance is shared, so the callback and date set on it persist between
     * showings.
     */
    private static ChoiceBirthdayFrag ourInstance;

    private TextView tv_birthday_cancel;
    private TextView tv_birthday_confirm;
    private DatePicker dp_datePicker;
    private SetInfoInterFace setInfoInterFace;
    private boolean isCommpleteData;
    private String date;

    public static ChoiceBirthdayFrag getInstance() {
        if (ourInstance == null) {
            ourInstance = new ChoiceBirthdayFrag();
        }
        return ourInstance;
    }

    public void setCallBack(SetInfoInterFace setInfoInterFace) {
        this.setInfoInterFace = setInfoInterFace;
    }

    /**
     * Both values are read only in initData during onCreateDialog, so this must be called before
     * the dialog is shown; true for isCommpleteData skips preloading.
     */
    public void setBirthDate(boolean isCommpleteData, String date) {
        this.isCommpleteData = isCommpleteData;
        this.date = date;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.frag_choice_birthday);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        tv_birthday_cancel = (TextView) dialog.findViewById(R.id.tv_birthday_cancel);
        tv_birthday_confirm = (TextView) dialog.findViewById(R.id.tv_birthday_confirm);
        dp_datePicker = (DatePicker) dialog.findViewById(R.id.dp_datePicker);
        tv_birthday_cancel.setOnClickListener(this);
        tv_birthday_confirm.setOnClickListener(this);
        initData();
        return dialog;
    }

    private void initData() {
        // Preloading expects three numeric parts split by '-', e.g. "1990-05-08" gives year 1990,
        // month index 4, day 8.
        if (!isCommpleteData && !TextUtils.isEmpty(date)) {
            String[] dateParts = date.split("-");
            // DatePicker 的月份从 0 开始
            dp_datePicker.init(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[2]), new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_birthday_cancel:
                dismiss();
                break;
            case R.id.tv_birthday_confirm:
                // setCallBack must have been called before confirm; e.g. year 1990, month index 4,
                // day 8 becomes "1990-05-08".
                setInfoInterFace.getBirthday(dp_datePicker.getYear() + "-" + getMonth(dp_datePicker.getMonth() + 1) + "-" + getDay(dp_datePicker.getDayOfMonth()));
                dismiss();
                break;
        }
    }

    /**
     * Values 1 to 9 get a leading zero, e.g. 5 gives "05" and 12 stays "12"; getDay pads the same
     * way.
     */
    private String getMonth(int month) {
        return month <= 9 ? "0" + month : "" + month;
    }

    private String getDay(int day) {
        return day <= 9 ? "0" + day : "" + day;
    }
}
