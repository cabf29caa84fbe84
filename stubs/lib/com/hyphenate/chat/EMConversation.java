// Stand-in for the Hyphenate chat SDK (served only with Android native code): a conversation.
// The app only declares a field of this type.
package com.hyphenate.chat;

public class EMConversation {
}
