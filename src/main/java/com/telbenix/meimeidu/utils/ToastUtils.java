/*
 * Shows a toast with the given text for the short or the long system duration.
 */
package com.telbenix.meimeidu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具
 */

public class ToastUtils {

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLength(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
