/*
 * Base for a five-argument action with a synchronous invoke and an asynchronous pair: beginInvoke
 * queues a work item through AsyncRunner and returns its AsyncResult2, and endInvoke hands that
 * result to AsyncRunner.complete.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;

public abstract class Action5<T1, T2, T3, T4, T5> extends AsyncTask {
    public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5);

    public final AsyncResult2 beginInvoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, AsyncCallback2 callback, Object state) {
        return AsyncRunner.queue(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                // Uses the arguments as they were when beginInvoke was called.
                Action5.this.invoke(arg1, arg2, arg3, arg4, arg5);
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.complete(this, asyncResult);
    }
}
