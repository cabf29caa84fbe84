/*
 * Adapts Umeng's UMShareListener callbacks to one ShareResultInterface held by a shared, lazily
 * created instance. Each platform event goes to the matching method only while a listener is set.
 * setInterFace replaces any earlier listener, and passing null silently drops later events.
 */
package com.telbenix.meimeidu.listener;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享回调处理
 */
public class UmengShare implements UMShareListener {

    ///单例
    public static UmengShare getInstance(){
        // Created on the first call and kept in a static field, so the listener set on it stays
        // referenced until it is replaced.
        if(umengShare==null){
            umengShare = new UmengShare();
        }
        return umengShare;
    }
    private static UmengShare umengShare;

    private ShareResultInterface shareResultInterface;

    public void setInterFace(ShareResultInterface shareResultInterface){
        this.shareResultInterface = shareResultInterface;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        if(shareResultInterface !=null)
            shareResultInterface.startShare(platform);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if(shareResultInterface !=null)
            shareResultInterface.shareSuccess(platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if(shareResultInterface !=null)
            shareResultInterface.shareFailure(platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if(shareResultInterface !=null)
            shareResultInterface.cancelShare(platform);
    }

}
