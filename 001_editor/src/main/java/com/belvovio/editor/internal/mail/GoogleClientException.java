/*
 * Exception that carries an integer error code along with its message. The package-private (int,
 * String) constructor stores the code and then builds the message from one of two decoded format
 * strings. A positive code selects the format that takes both code and message; zero or a negative
 * code selects the one that takes the message alone.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class GoogleClientException extends AsposeException {
    private int a;

    public GoogleClientException(String message) {
        // Passes code 0, so this constructor always gets the message-only format.
        this(0, message);
    }

    GoogleClientException(int errorCode, String message) {
        // The field must be set before the message is built, because getErrorCode() reads it to
        // choose the format.
        this.a = errorCode;
        super.setMessage(this.getErrorCode() > 0 ? StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{getErrorCode(), message}) : StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{message}));
    }

    public GoogleClientException() {
    }

    public GoogleClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public GoogleClientException(Throwable cause) {
        super(cause);
    }

    public final int getErrorCode() {
        return this.a;
    }
}
