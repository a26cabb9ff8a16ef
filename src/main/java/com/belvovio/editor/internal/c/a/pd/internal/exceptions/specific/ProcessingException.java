/*
 * Decode exception subtype that passes a message, with or without a cause, straight to
 * DecodeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.DecodeException;

public class ProcessingException extends DecodeException {

    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
