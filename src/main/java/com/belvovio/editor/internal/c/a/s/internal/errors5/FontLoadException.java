/*
 * Reports a font-loading failure with a message and an optional cause, given either as the
 * editor's own exception type or as any Throwable.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors5;

@SuppressWarnings("serial")
public class FontLoadException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    public FontLoadException(String message) {
        super(message);
    }

    public FontLoadException(String message, com.belvovio.editor.internal.c.a.s.exceptions.Exception inner) {
        super(message, inner);
    }

    public FontLoadException(String message, Throwable inner) {
        super(message, inner);
    }
}
