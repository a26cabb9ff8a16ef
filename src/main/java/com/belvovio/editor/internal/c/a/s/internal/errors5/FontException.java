package com.belvovio.editor.internal.c.a.s.internal.errors5;

/**
 * Font error that carries a message and, optionally, the cause.
 */
@SuppressWarnings("serial")
public class FontException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    public FontException(String message) {
        super(message);
    }

    public FontException(String message, Throwable cause) {
        super(message, cause);
    }
}
