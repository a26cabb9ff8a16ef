package com.belvovio.editor.internal.c.a.e.system;

/**
 * The Delegate class
 */
public abstract class Delegate {

    /**
     * The failure of an asynchronous invocation, kept until endInvoke rethrows it.
     */
    private volatile RuntimeException exception;

    public void setException(RuntimeException exception) {
        this.exception = exception;
    }

    /**
     * Rethrows (once) the failure stored by setException; does nothing when the call succeeded.
     */
    public void throwException() {
        RuntimeException ex = exception;
        if (ex != null) {
            exception = null;
            throw ex;
        }
    }
}
