/* Stand-in for the Hyphenate chat SDK's exception (see com.hyphenate.chat.EMClient): an error code and text. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
