// Stand-in for the Hyphenate chat SDK (served only with Android native code): its checked exception.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
