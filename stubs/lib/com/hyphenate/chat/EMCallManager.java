// Stand-in for the Hyphenate voice calls (served only with Android native code; a call is a device):
// one call at a time, whose states go to the call-state listeners on the client's worker thread.
//
// This side: makeVoiceCall reports CONNECTING then CONNECTED (ringing at the far side);
// answerCall reports ACCEPTED; rejectCall and endCall end the call and report DISCONNECTED.
//
// Entries for the far side (tests, the API replacement server); each answers whether it took effect:
//   boolean incomingCall(String from, String ext)  a call from `from` rings here: the current call
//       session (getExt() == ext) is set and the broadcast getIncomingCallBroadcastAction() is sent
//       with extras "from", "to" and "type" ("voice"). False when nobody is logged in or a call is on.
//   boolean peerAnswered()                        the callee answered this side's call: ACCEPTED.
//   boolean peerEnded(CallError error)            the far side ended, rejected (REJECTED) or never
//       reached the call (ERROR_UNAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE): DISCONNECTED with error.
//   boolean networkChanged(CallState state, CallError error)  NETWORK_UNSTABLE or NETWORK_NORMAL
//       during the call.
package com.hyphenate.chat;

import android.content.Intent;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private static final long NETWORK_MILLIS = 500;
    private final EMClient client;
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private EMCallSession session;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    public synchronized EMCallSession getCurrentCallSession() {
        return session;
    }

    public synchronized void makeVoiceCall(String username, String ext) throws EMServiceNotReadyException {
        if (client.getCurrentUser() == null) {
            throw new EMServiceNotReadyException("User is not logged in");
        }
        if (session != null) {
            throw new EMServiceNotReadyException("A call is already on");
        }
        session = new EMCallSession(username, ext, true);
        notifyState(CallState.CONNECTING, CallError.ERROR_NONE);
        client.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(NETWORK_MILLIS); // the call reaches the far side's app over the network
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        notifyState(CallState.CONNECTED, CallError.ERROR_NONE);
    }

    public synchronized void answerCall() throws EMNoActiveCallException {
        if (session == null || session.outgoing || session.accepted) {
            throw new EMNoActiveCallException("No incoming call to answer");
        }
        session.accepted = true;
        notifyState(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    public synchronized void rejectCall() throws EMNoActiveCallException {
        if (session == null || session.outgoing || session.accepted) {
            throw new EMNoActiveCallException("No incoming call to reject");
        }
        session = null;
        notifyState(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    public synchronized void endCall() throws EMNoActiveCallException {
        if (session == null) {
            throw new EMNoActiveCallException("No call to end");
        }
        session = null;
        notifyState(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    public synchronized boolean incomingCall(String from, String ext) {
        String user = client.getCurrentUser();
        if (user == null || session != null) {
            return false;
        }
        session = new EMCallSession(from, ext, false);
        Intent intent = new Intent(getIncomingCallBroadcastAction());
        intent.putExtra("from", from);
        intent.putExtra("to", user);
        intent.putExtra("type", "voice");
        client.context.sendBroadcast(intent);
        return true;
    }

    public synchronized boolean peerAnswered() {
        if (session == null || !session.outgoing || session.accepted) {
            return false;
        }
        session.accepted = true;
        notifyState(CallState.ACCEPTED, CallError.ERROR_NONE);
        return true;
    }

    public synchronized boolean peerEnded(CallError error) {
        if (session == null) {
            return false;
        }
        session = null;
        notifyState(CallState.DISCONNECTED, error);
        return true;
    }

    public synchronized boolean networkChanged(CallState state, CallError error) {
        if (session == null) {
            return false;
        }
        notifyState(state, error);
        return true;
    }

    private void notifyState(final CallState state, final CallError error) {
        client.post(new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener listener : listeners) {
                    listener.onCallStateChanged(state, error);
                }
            }
        });
    }
}
