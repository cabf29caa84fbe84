// Stand-in for Umeng push (served only with Android native code): the result of enable/disable.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
