package com.telbenix.meimeidu.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享回调处理
 */
public interface ShareResultInterface {
    // 开始分享回调
    void startShare(SHARE_MEDIA shareMedia);
    // 分享成功回调
    void shareSuccess(SHARE_MEDIA shareMedia);
    // 分享失败回调
    void shareFailure(SHARE_MEDIA shareMedia);
    // 取消分享回调
    void cancelShare(SHARE_MEDIA shareMedia);
}
