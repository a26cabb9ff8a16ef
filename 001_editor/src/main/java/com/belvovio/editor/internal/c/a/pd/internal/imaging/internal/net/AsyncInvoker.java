/*
 * Runs the abstract invoke step through AsyncRunner in the begin/end style. beginInvoke wraps a
 * call to invoke in an AsyncAction tied to this operation, the callback and the state, and returns
 * what AsyncRunner.begin returns. endInvoke hands that result back to AsyncRunner.end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;

/**
 * Provides an implementation of asynchronous pattern.
 */
public abstract class AsyncInvoker extends AsyncOperation {
    public abstract void invoke(Object source, InvokeArgs args);

    public final AsyncResult2 beginInvoke(final Object source, final InvokeArgs args, AsyncCallback2 callback, Object state) {
        AsyncAction action = new AsyncAction(this, callback, state) {
            @Override
            public void execute() {
                // The source and args are captured when beginInvoke is called and are used only
                // once the action executes.
                AsyncInvoker.this.invoke(source, args);
            }
        };
        return AsyncRunner.begin(action);
    }

    /**
     * Pass the AsyncResult2 returned by beginInvoke. It is handed to AsyncRunner.end together with
     * this operation.
     */
    public final void endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.end(this, asyncResult);
    }
}
