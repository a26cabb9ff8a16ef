package com.belvovio.editor.internal.support.internal;

/**
 * Differs from ExceptionBase only in getCause, which never returns normally.
 */
public final class BrokenException extends ExceptionBase {
    // Always fails with a NullPointerException.
    @Override
    public final Throwable getCause() {
        throw null;
    }
}
