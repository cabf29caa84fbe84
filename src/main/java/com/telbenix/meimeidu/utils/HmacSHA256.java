/*
 * Produces a signed header value from the clock and fixed app credentials: getHeaderValue builds
 * the text and sign computes the Base64 MAC.
 */
package com.telbenix.meimeidu.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口请求头 Authorization 的值：应用ID、时间戳和用应用密钥对二者做的 HMAC-SHA256 签名
 */

public class HmacSHA256 {
    private static final String APP_ID = "API_APP_ID_PLACEHOLDER";
    private static final String APP_SECRET = "API_APP_SECRET_PLACEHOLDER";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 格式 "应用ID:时间戳(秒):Base64(HMAC-SHA256(应用密钥, 应用ID + 时间戳))"，每次请求前现算
     */
    public static String getHeaderValue() {
        // Dividing the milliseconds by 1000 drops the fraction: 12,345,678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return APP_ID + ":" + timestamp + ":" + sign(APP_ID + timestamp);
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_SECRET.getBytes(UTF_8), "HmacSHA256"));
            // NO_WRAP keeps the 44-character Base64 form of the 32-byte MAC on one line, as a
            // header value needs.
            return Base64.encodeToString(mac.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception in an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
