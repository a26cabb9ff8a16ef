package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.async.AsyncDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;

/**
 * Represents asynchronous operation.
 */
@Deprecated
public abstract class DeferredAction<T1, T2> extends AsyncTask {
    /**
     * Performs action.
     *
     * @param command The first argument.
     * @param navMsg  The second argument.
     */
    public abstract void invoke(T1 command, T2 navMsg);

    /**
     * Initiates the asynchronous execution of the operation.
     *
     * @param arg1        The first argument.
     * @param arg2        The second argument.
     * @param callback    The asynchronous callback.
     * @param asyncResult The state object.
     * @return Status of operation.
     */
    public AsyncResult beginInvoke(final T1 arg1, final T2 arg2, AsyncCallback2 callback, Object asyncResult) {
        // arg1 and arg2 are captured by the action and handed to invoke when the dispatcher runs
        // it. The callback and state object travel with the AsyncAction.
        return AsyncDispatcher.run(new AsyncAction(this, callback, asyncResult) {
            @Override
            public void run() {
                DeferredAction.this.invoke(arg1, arg2);
            }
        });
    }

    /**
     * Ends an asynchronous operation.
     *
     * @param asyncResult An object that stores state information and any user
     *                    defined data for this asynchronous operation.
     */
    public void endInvoke(AsyncResult asyncResult) {
        // asyncResult should be the object returned by beginInvoke on this same instance.
        AsyncDispatcher.endInvoke(this, asyncResult);
    }
}
