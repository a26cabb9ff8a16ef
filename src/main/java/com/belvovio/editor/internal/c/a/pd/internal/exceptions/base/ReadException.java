package com.belvovio.editor.internal.c.a.pd.internal.exceptions.base;

/**
 * Thrown when image data cannot be read or written in the current state.
 */
public class ReadException extends EditorCodedException {
    public ReadException(String message) {
        super(message);
    }

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
