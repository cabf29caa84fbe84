// Stand-in for the Hyphenate chat SDK (served only with Android native code): a call can't be
// made (not logged in, or another call is on).
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
