/*
 * Hands a URL to whatever app the system picks for ACTION_VIEW.
 */
package com.telbenix.meimeidu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用系统打开新版本的下载地址
 */

public class OpenMarketUtils {
    private Context mContext;

    public OpenMarketUtils(Context context) {
        mContext = context;
    }

    public void openLinkBySystem(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity Context start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
