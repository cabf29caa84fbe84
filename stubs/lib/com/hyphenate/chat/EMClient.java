// Stand-in for the Hyphenate chat SDK (served only with Android native code): the client, kept in
// memory. It holds the logged-in chat user name, the connection listeners and the managers, and
// calls every listener and callback on one worker thread of its own, never on the main thread.
//
// Entry for the far side (tests, the API replacement server):
//   EMClient.getInstance().disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE)
// ends this device's session: the user is logged out and each connection listener gets
// onDisconnected(errorCode). It does nothing when no user is logged in.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "EMClient");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMCallManager callManager = new EMCallManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private volatile String currentUser;
    Context context;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (userName == null || userName.isEmpty()) {
                    callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
                } else if (password == null || password.isEmpty()) {
                    callback.onError(EMError.INVALID_PASSWORD, "invalid password");
                } else {
                    currentUser = userName;
                    callback.onSuccess();
                }
            }
        });
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    /** The logged-in chat user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void disconnect(final int errorCode) {
        if (currentUser == null) {
            return;
        }
        currentUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(errorCode);
                }
            }
        });
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    void post(Runnable task) {
        worker.execute(task);
    }
}
