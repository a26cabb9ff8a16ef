/*
 * Outcome of a worker run: an error, a cancelled flag and a result, all fixed in the constructor
 * and never changed afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.pd.internal.reflection.TargetInvocationException2;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class WorkerCompletedEventArgs extends EventArgs {

    private Exception error;

    private boolean cancelled;

    private Object result;

    public WorkerCompletedEventArgs(Exception error, boolean cancelled, Object result) {
        this.error = error;
        this.cancelled = cancelled;
        this.result = result;
    }

    /**
     * The error is checked first, so a run that both failed and was cancelled reports the error
     * wrapped in TargetInvocationException2. Cancellation alone raises InvalidOperationException2,
     * and with neither set the method returns normally.
     */
    protected void checkResult() {
        if (error != null)
            throw new TargetInvocationException2(this.error);
        if (cancelled)
            throw new InvalidOperationException2("The operation was cancelled");
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public Exception getError() {
        return this.error;
    }

    /**
     * Returned without calling checkResult, so a value comes back even when error or cancelled is
     * set.
     */
    public Object getResult() {
        return this.result;
    }
}
