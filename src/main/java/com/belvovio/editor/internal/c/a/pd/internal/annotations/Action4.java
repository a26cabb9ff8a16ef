package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * A four-argument action run directly or through the Dispatcher. Unlike the other arities here,
 * beginInvoke and endInvoke are not final and may be overridden.
 */
public abstract class Action4<T1, T2, T3, T4> extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask {
    public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4);

    public AsyncResult2 beginInvoke(T1 context, T2 arg2, T3 caller, T4 arg4, com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2 callback, Object state) {
        // context, arg2, caller and arg4 are captured and passed to invoke in that order when the
        // call runs.
        return AsyncRunner.queue(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                Action4.this.invoke(context, arg2, caller, arg4);
            }
        });
    }

    /**
     * Finishes, through the Dispatcher, a call begun by beginInvoke.
     */
    public void endInvoke(com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2 asyncResult) {
        AsyncRunner.complete(this, asyncResult);
    }
}
