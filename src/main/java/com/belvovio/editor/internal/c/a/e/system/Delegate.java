package com.belvovio.editor.internal.c.a.e.system;

/**
 * The Delegate class
 */
public abstract class Delegate {

    /**
     * The failure of an asynchronous invocation, kept until endInvoke rethrows it.
     */
    private volatile RuntimeException exception;

    /**
     * The return value of the last invocation, kept for endInvoke.
     */
    private volatile Object result;

    protected void pushResult(Object result) {
        this.result = result;
    }

    public Object peekResult() {
        return result;
    }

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
