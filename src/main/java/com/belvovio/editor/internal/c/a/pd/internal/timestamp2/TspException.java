/*
 * Exception raised throughout the time-stamp parsing and verification code, carrying an integer
 * error code alongside the message.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestamp2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class TspException extends SystemException {
    private static final long VERSION_ID = -852012563913291218L;

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public TspException(String message) {
        super(message);
        // -1 marks an error built from a message only; the constructor taking an int stores the
        // caller's code instead.
        this.errorCode = -1;
    }

    public TspException(String message, int hrResult) {
        super(message);
        this.errorCode = hrResult;
    }

    /**
     * This constructor leaves errorCode at the int default of 0.
     */
    public TspException(String message, Exception innerException) {
        super(message, innerException);
    }
}
