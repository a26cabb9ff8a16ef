/*
 * Completion data for a background worker: it adds a result value to the error and cancellation
 * flag kept by AsyncCompletedEventArgs.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

public class RunWorkerCompletedEventArgs extends AsyncCompletedEventArgs {
    private Object result;

    public RunWorkerCompletedEventArgs(Object result, Exception error, boolean cancelled) {
        // User state is always null for these arguments.
        super(error, cancelled, (Object) null);
        this.result = result;
    }

    public Object getResult() {
        // Runs the base class check before handing out the result.
        this.raiseExceptionIfNecessary();
        return this.result;
    }

    public Object getUserState() {
        return super.getUserState();
    }
}
