/*
 * Codec error type that adds no fields or behavior, passing only an optional message and cause to
 * InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codecs;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * Represents errors that occur when working with codecs.
 *
 */
public class CodecException extends InvalidOperationException2 {
    public CodecException() {
    }

    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
