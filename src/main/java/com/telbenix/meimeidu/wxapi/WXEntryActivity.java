package com.telbenix.meimeidu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登录和分享的回调类    微信支付调用的是WXPayEntryActivity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
