/*
 * Holds third-party sharing and payment identifiers as interface fields, which are implicitly
 * public static final; as compile-time constants they are inlined into the classes that read them,
 * so changing one means recompiling those classes.
 */
package com.telbenix.meimeidu.commont;

/**
 * 公共数据统一处理
 */


public interface CommontData {

    /**
     * 第三方分享参数
     */
    //微信
    String WX_APPID="WX_APP_ID_PLACEHOLDER";
    String WX_SECRET="WX_SECRET_PLACEHOLDER";
    //QQ分享
    String QQ_ID = "QQ_APP_ID_PLACEHOLDER";
    String QQ_KEY = "QQ_APP_KEY_PLACEHOLDER";
    //新浪微博分享参数
    String SINA_KEY = "SINA_APP_KEY_PLACEHOLDER";
    String SINA_SECRET ="SINA_APP_SECRET_PLACEHOLDER";
    String SINA_SHAR_URL = "https://api.weibo.com/oauth2/default.html";
    //支付宝
    String ALIPAY_ID="ALIPAY_APP_ID_PLACEHOLDER";

}
