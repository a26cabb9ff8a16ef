/*
 * Decode exception subtype that only passes a message, or a message and cause, to DecodeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.DecodeException;

public class CodecException extends DecodeException {

    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
