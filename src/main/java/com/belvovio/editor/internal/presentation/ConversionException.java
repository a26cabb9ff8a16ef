/*
 * Signals a failed conversion, carrying a message and optionally the runtime exception that caused
 * it.
 */
package com.belvovio.editor.internal.presentation;

class ConversionException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(String message, RuntimeException inner) {
        super(message, inner);
    }
}
