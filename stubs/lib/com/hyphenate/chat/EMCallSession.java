// Stand-in for the Hyphenate chat SDK (served only with Android native code): the call that is on,
// with the caller's ext (a JSON string given to makeVoiceCall on the calling side).
package com.hyphenate.chat;

public class EMCallSession {
    final String remoteName;
    final String ext;
    final boolean outgoing;
    boolean accepted;

    EMCallSession(String remoteName, String ext, boolean outgoing) {
        this.remoteName = remoteName;
        this.ext = ext;
        this.outgoing = outgoing;
    }

    public String getExt() {
        return ext;
    }
}
