/*
 * Base for a ten-argument action that subclasses implement in invoke and that can also run through
 * AsyncRunner. beginInvoke queues a work item holding this action, the callback and the state, and
 * returns the AsyncResult2 handle; that handle is later given to endInvoke, which passes it to
 * AsyncRunner.complete.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;

public abstract class Action10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> extends AsyncTask {
    public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8, T9 arg9, T10 arg10);

    public final AsyncResult2 beginInvoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8, T9 arg9, T10 arg10, AsyncCallback2 callback, Object state) {
        return AsyncRunner.queue(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                // The work item keeps the ten arguments as they were when beginInvoke was called
                // and passes them to the subclass's invoke whenever run is called.
                Action10.this.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.complete(this, asyncResult);
    }
}
