/*
 * Abstract deferred call that runs a subclass's four-argument run through AsyncRunner. beginRun
 * queues a work item that captures the four arguments with the callback and state, and execute
 * passes a result handle to AsyncRunner.complete.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;

@Deprecated
public abstract class DeferredCall4<T1, T2, T3, T4> extends AsyncTask {
    public abstract void run(T1 arg1, T2 arg2, T3 arg3, T4 arg4);

    public AsyncResult2 beginRun(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, AsyncCallback2 callback, Object asyncState) {
        return AsyncRunner.queue(new AsyncWorkItem(this, callback, asyncState) {
            @Override
            public void run() {
                // The outer-class qualifier is required because an unqualified run here would
                // resolve to the anonymous work item's own no-argument run.
                DeferredCall4.this.run(arg1, arg2, arg3, arg4);
            }
        });
    }

    public void execute(AsyncResult2 asyncResult) {
        AsyncRunner.complete(this, asyncResult);
    }
}
