// Stand-in for the Hyphenate chat SDK (served only with Android native code): a command body,
// handed to EMMessageListener.onCmdMessageReceived.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
