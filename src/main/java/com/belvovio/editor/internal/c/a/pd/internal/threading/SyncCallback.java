package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * Synchronization callback implementation for {@link AsyncOperation}.
 */
public abstract class SyncCallback extends AsyncOperation {

    /**
     * The synchronization callback method, also run by an asynchronous
     * {@link #beginInvoke} request.
     *
     * @param state a user object with an additional information.
     */
    public abstract void invoke(Object state);

    /**
     * Begins an asynchronous operation to invoke the {@link #invoke(Object)}
     * method.
     *
     * @param state a user object with an additional information.
     * @param callback an {@link AsyncCallback2} delegate.
     * @param asyncState a user-defined object that qualifies or contains
     * information about this asynchronous operation.
     * @return a {@link AsyncResult2} that represents this asynchronous
     * operation, which could still be pending.
     */
    public final AsyncResult2 beginInvoke(final Object state, final AsyncCallback2 callback,
            Object asyncState) {
        // Create and run asynchronous action. The action simply calls this
        // operation's syncronous callback with the provided parameter.
        return AsyncRunner.run(new AsyncAction(this, callback, asyncState) {
            @Override
            public void execute() {
                // Runs on the thread chosen by AsyncRunner. state is the value given to
                // beginInvoke, captured as a final parameter.
                SyncCallback.this.invoke(state);
            }
        });
    }

    /**
     * Ends a previously started asynchronous operation.
     *
     * @param asyncResult a {@link AsyncResult2} that stores state information
     * and any user defined data for this asynchronous operation.
     */
    public final void endInvoke(AsyncResult2 asyncResult) {
        // Pass the result returned by beginInvoke on this same instance, since AsyncRunner.end
        // receives both this operation and that result.
        AsyncRunner.end(this, asyncResult);
    }

}
