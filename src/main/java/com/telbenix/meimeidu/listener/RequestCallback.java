/*
 * Base xUtils callback whose methods do nothing except onError, which logs the exception;
 * subclasses override only what they need.
 */
package com.telbenix.meimeidu.listener;

import com.telbenix.meimeidu.utils.LogUtils;

import org.xutils.common.Callback;

/**
 * xUtils 网络请求回调：子类只重写需要的方法，并调用 super
 */

public class RequestCallback<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.e("请求失败: " + ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
