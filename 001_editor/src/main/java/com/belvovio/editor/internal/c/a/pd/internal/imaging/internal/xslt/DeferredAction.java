package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Asynchronous operation with a deferred execution.
 */
public abstract class DeferredAction extends AsyncOperation {

    /**
     * Executes the action.
     */
    public abstract void execute(Object target, ActionArguments arg);

    /**
     * Schedules asynchronous execution of the operation.
     * @param target The operation target.
     * @param arg The operation arguments.
     * @param ao The completion callback.
     * @param target2 Additional state for the asynchronous action.
     * @return The asynchronous result.
     */
    public final AsyncResult2 schedule(Object target, ActionArguments arg, AsyncCallback2 ao, Object target2) {
        // The target and arguments are captured by the action, and execute sees them only when the
        // runner invokes it. The callback and extra state go to the runner, not to execute.
        return AsyncRunner.begin(new AsyncAction(this, ao, target2) {
            @Override
            public void invoke() {
                DeferredAction.this.execute(target, arg);
            }
        });
    }

    /**
     * Ends an asynchronous operation.
     * @param asyncResult The asynchronous result.
     */
    public final void submit(AsyncResult2 asyncResult) {
        // Pass the result that schedule returned on this same instance, because the runner is told
        // this instance is the operation.
        AsyncRunner.end(this, asyncResult);
    }
}
