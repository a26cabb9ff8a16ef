/*
 * Holds the exception passed to a ThreadExceptionEventHandler and returns it unchanged.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

public class ThreadExceptionEventArgs {
    Exception exception;

    public Exception getException() {
        return exception;
    }

    public ThreadExceptionEventArgs(Exception exception) {
        this.exception = exception;
    }
}
