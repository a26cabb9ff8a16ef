package com.belvovio.editor.internal.c.a.pd.internal.exceptions.base;

/**
 * The base exception of the imaging engine: a failure while loading, processing or saving an
 * image, with its message and, when it wraps one, the underlying cause.
 */
public class EditorCodedException extends RuntimeException {
    public EditorCodedException() {
        super();
    }

    public EditorCodedException(String message) {
        super(message);
    }

    public EditorCodedException(String message, Throwable cause) {
        super(message, cause);
    }
}
