/*
 * Thin wrappers over android.util.Log that tag every message "mmd", so one logcat filter shows all
 * of them.
 */
package com.telbenix.meimeidu.utils;

import android.util.Log;

/**
 * 日志工具
 */

public class LogUtils {
    private static final String TAG = "mmd";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
