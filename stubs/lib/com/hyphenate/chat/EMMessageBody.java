// Stand-in for the Hyphenate chat SDK (served only with Android native code): the body of a
// message (EMTextMessageBody or EMCmdMessageBody).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
