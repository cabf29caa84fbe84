// Stand-in for Umeng analytics (the served jar fails verification under Robolectric): page and
// session statistics are not collected, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onKillProcess(Context context) {
    }
}
