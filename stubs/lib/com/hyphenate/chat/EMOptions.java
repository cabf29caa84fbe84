// Stand-in for the Hyphenate chat SDK (served only with Android native code): the options given
// to EMClient.init. The stand-in has none to set.
package com.hyphenate.chat;

public class EMOptions {
}
