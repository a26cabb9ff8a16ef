package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

/**
 * An unchecked wrapper for a checked failure (such as a reflective instantiation error), keeping
 * its message and the original exception as the cause.
 */
public class WrappedException extends RuntimeException {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
