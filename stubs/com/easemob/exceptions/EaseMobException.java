// Stand-in for the Easemob IM SDK 2.x (com.easemob), which is not served here.
package com.easemob.exceptions;

/** An IM call that failed, with the IM's error code (e.g. -1015: the user already exists). */
public class EaseMobException extends Exception {
    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
