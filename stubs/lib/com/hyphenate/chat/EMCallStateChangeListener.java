// Stand-in for the Hyphenate chat SDK (served only with Android native code): the listener of call
// states, called by EMCallManager on the SDK's worker thread.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_UNSTABLE, NETWORK_NORMAL
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_NORESPONSE, ERROR_UNAVAILABLE, ERROR_BUSY, ERROR_NO_DATA
    }

    void onCallStateChanged(CallState callState, CallError error);
}
