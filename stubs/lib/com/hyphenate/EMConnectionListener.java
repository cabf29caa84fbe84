// Stand-in for the Hyphenate chat SDK (served only with Android native code): the listener of the
// connection, told off the main thread when EMClient.disconnect(errorCode) ends this device's
// session (EMError.USER_LOGIN_ANOTHER_DEVICE when the account logged in on another device).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
