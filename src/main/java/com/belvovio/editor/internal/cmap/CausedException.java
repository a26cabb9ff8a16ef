/*
 * Exception whose cause is kept in its own field and returned by getCause, separate from the
 * superclass cause.
 */
package com.belvovio.editor.internal.cmap;

public class CausedException extends Exception {

    private Throwable cause;

    public CausedException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    /**
     * Gets caused exception.
     * @return Caused exception.
     */
    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
