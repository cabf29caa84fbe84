/*
 * Callback for the share-platform chooser, with one method per target and one for cancel.
 */
package com.telbenix.meimeidu.listener;

//选择分享平台的回调
public interface IShareFunction {
    void shareWx();
    void sharePyq();
    void shareQQ();
    void shareSina();
    void cancel();
}
