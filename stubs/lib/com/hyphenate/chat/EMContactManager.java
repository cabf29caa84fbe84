// Stand-in for the Hyphenate chat SDK (served only with Android native code): the contact manager.
// The stand-in keeps no contacts: the list is empty for a logged-in user.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException("User is not logged in");
        }
        return new ArrayList<>();
    }
}
