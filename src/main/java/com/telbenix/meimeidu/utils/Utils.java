/*
 * Static helpers for a device identifier, an installed package's version code and name, the
 * external storage root, and appending lines of text to a file.
 */
package com.telbenix.meimeidu.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 设备、版本和文件工具
 */

public class Utils {

    /**
     * 设备号：IMEI；没有读取权限时用 ANDROID_ID
     */
    public static String getImei(Context context) {
        // Tries the telephony IMEI first and falls back to ANDROID_ID when the service is missing,
        // returns null, or refuses for lack of permission.
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    public static int getVerCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is logged and gives 0 instead of an exception.
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVerName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is logged and gives an empty name.
            e.printStackTrace();
            return "";
        }
    }

    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 把一行文字追加到 dirPath 下的 fileName 文件末尾（目录和文件不存在时先创建）
     */
    public static void writeTxtToFile(String content, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // true opens the file in append mode, so earlier lines stay. Each call adds one line
            // ending in CR LF; "abc" appends 5 bytes.
            out = new FileOutputStream(new File(dir, fileName), true);
            out.write((content + "\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even when the write fails; out stays
            // null if the file could not be opened.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
