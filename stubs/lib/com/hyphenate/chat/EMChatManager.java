// Stand-in for the Hyphenate chat SDK (served only with Android native code): the chat manager.
// Message listeners are registered once each.
//
// Entry for the far side (tests, the API replacement server):
//   EMClient.getInstance().chatManager().deliver(new EMMessage(from, to, new EMTextMessageBody(text)))
// hands a message addressed to the logged-in user to the listeners on the client's worker thread
// (a command body goes to onCmdMessageReceived, any other to onMessageReceived). A message for
// another user, or while nobody is logged in, reaches no one here.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void deliver(final EMMessage message) {
        String user = client.getCurrentUser();
        if (user == null || !user.equals(message.getTo())) {
            return;
        }
        client.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    List<EMMessage> messages = new ArrayList<>();
                    messages.add(message);
                    if (message.getBody() instanceof EMCmdMessageBody) {
                        listener.onCmdMessageReceived(messages);
                    } else {
                        listener.onMessageReceived(messages);
                    }
                }
            }
        });
    }
}
