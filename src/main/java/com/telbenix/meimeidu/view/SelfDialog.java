/*
 * A Dialog subclass that only passes its context and theme resource to Dialog.
 */
package com.telbenix.meimeidu.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义对话框 (declared by SelectPicPopupWindow).
 */
public class SelfDialog extends Dialog {

    public SelfDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
