/*
 * Exception for task failures, carrying only a message, passed to the shared base exception class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask;

public class AsyncTaskException
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {

    public AsyncTaskException(String message) {
        super(message);
    }

}
