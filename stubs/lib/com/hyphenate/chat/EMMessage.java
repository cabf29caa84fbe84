// Stand-in for the Hyphenate chat SDK (served only with Android native code): a message from one
// chat user name to another. Made with new EMMessage(from, to, new EMTextMessageBody(text)) and
// handed over with EMClient.getInstance().chatManager().deliver(message).
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final EMMessageBody body;

    public EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
