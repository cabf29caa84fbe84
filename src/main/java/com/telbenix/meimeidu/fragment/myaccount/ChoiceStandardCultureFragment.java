/*
 * Shows a dialog anchored to the bottom of the screen with a NumberPicker of education levels and
 * returns the chosen label through the callback. The caller takes the shared instance, calls
 * setCallBackAndData with the callback and the user's current level, then shows it. onCreateDialog
 * builds the window, recolours the picker's divider, attaches listeners and fills the picker
 * through setNPData, which also chooses the starting index. onActivityCreated sets the enter and
 * exit animation on the window once the dialog exists. On complete, the picker's value is used as
 * an index into educationalLevels.
 */
package com.telbenix.meimeidu.fragment.myaccount;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telbenix.meimeidu.R;
import com.telbenix.meimeidu.listener.SetInfoInterFace;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：选择文化水平
 */

public class ChoiceStandardCultureFragment extends DialogFragment implements View.OnClickListener {

    /**
     * One lazily created instance is shared, so educationalLevel and actIndex keep their values
     * across showings.
     */
    private static ChoiceStandardCultureFragment choiceStandardCultureFragment;
    private NumberPicker np_educational_level;//文化水平
    private TextView tv_cancle;
    private TextView tv_complete;
    private SetInfoInterFace setInfoInterFace;
    private List<String> educationalLevelList;//源数据
    private String educationalLevel;//用户的文化水平
    /**
     * Index of the user's current level; it starts at 0 and keeps its last value when nothing
     * matches.
     */
    private int actIndex;
    /**
     * These are the picker's displayed labels, and the picker value indexes this array directly.
     */
    private String[] educationalLevels={"大专","本科","硕士","博士","其他"};
    private String newEducationalLevel;

    public static ChoiceStandardCultureFragment getInstance() {
        if (choiceStandardCultureFragment == null) {
            choiceStandardCultureFragment = new ChoiceStandardCultureFragment();
        }
        return choiceStandardCultureFragment;
    }

    /**
     * This runs after onCreateDialog, so getDialog() already returns the dialog built there.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置dialog的进出动画
        getDialog().getWindow().getAttributes().windowAnimations = R.style.drug_detail_dialog_style;
    }

    /**
     * setNPData reads educationalLevel while the dialog is being created, so this must be called
     * before show.
     */
    public void setCallBackAndData(SetInfoInterFace setInfoInterFace,String educationalLevel) {
        this.setInfoInterFace = setInfoInterFace;
        this.educationalLevel=educationalLevel;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.frag_choice_city);
        // A touch outside does not close this dialog; the cancel and complete buttons call
        // dismiss.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        tv_complete = (TextView) dialog.findViewById(R.id.tv_complete);
        np_educational_level = (NumberPicker) dialog.findViewById(R.id.np_educational_level);
        np_educational_level.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止子控件获取焦点
        //通过反射修改分割线的颜色
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        // The private divider field is looked up by name and replaced with a ColorDrawable. If no
        // field has that name, the loop ends and the default divider stays. isAdded guards
        // getResources, which needs an attached fragment, and break stops the scan after the
        // match.
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    if (isAdded()) {
                        pf.set(np_educational_level, new ColorDrawable(getResources().getColor(R.color.encode_view)));
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        setListener();
        setNPData(educationalLevels);
        return dialog;
    }

    private void setListener() {
        tv_cancle.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        //NumberPicker滚动监听
        np_educational_level.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                picker.getValue();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_complete:
                if(setInfoInterFace!=null) {
                    // With a picker value of 1 the callback receives "本科"; without a callback the
                    // dialog just closes.
                    setInfoInterFace.getEducationalLevel(educationalLevels[np_educational_level.getValue()]);
                }
                dismiss();
                break;
        }
    }

    /**
     * 设置numberPicker的数据
     */
    private void setNPData(String[] educationalLevels) {
        educationalLevelList = new ArrayList<String>();
            // The loop stops before the last label, so the list holds four entries and a saved
            // level of "其他" never sets actIndex.
            for (int i = 0; i < educationalLevels.length-1; i++) {
                educationalLevelList.add(educationalLevels[i]);
                if (educationalLevel != null && educationalLevel.equals(educationalLevels[i])) {
                    actIndex = i;
                }
            }
        np_educational_level.setVisibility(View.VISIBLE);
        // The displayed array has five labels and setMaxValue(4) with the default minimum 0 gives
        // values 0 to 4, one per label.
        np_educational_level.setDisplayedValues(educationalLevels);
        np_educational_level.setMaxValue(educationalLevelList.size());
        // The picker starts on the user's level, e.g. "硕士" gives index 2.
        np_educational_level.setValue(actIndex);
    }
}
