package com.belvovio.editor.internal.c.a.s.internal.errors5;

/**
 * Font error that carries only a message; there is no constructor taking a cause.
 */
@SuppressWarnings("serial")
public class FontException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    public FontException(String message) {
        super(message);
    }
}
