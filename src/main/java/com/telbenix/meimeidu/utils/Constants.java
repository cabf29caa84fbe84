/*
 * Null until LoginUtils sets both after a successful login.
 */
package com.telbenix.meimeidu.utils;

/**
 * 注册时填写的账户和密码，设置身份、绑定手机后用它们重新登录
 */

public class Constants {
    public static String USER_NAME;
    public static String USER_PASSWORD;
}
