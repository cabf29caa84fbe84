// Stand-in for the Hyphenate chat SDK (served only with Android native code): the result of
// EMClient.login, called on the SDK's worker thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
