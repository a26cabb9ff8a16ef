/*
 * Abstract six-argument function with a split call. beginInvoke hands AsyncRunner.begin a work
 * item that runs invoke on the captured arguments and stores the outcome with pushResult.
 * endInvoke later waits for that AsyncResult2 and returns the stored value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;

public abstract class Function6<T1, T2, T3, T4, T5, T6, TResult> extends AsyncTask {

    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6);

    public final AsyncResult2 beginInvoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5, final T6 arg6, AsyncCallback2 callback, Object state) {
        return AsyncRunner.begin(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                Function6.this.pushResult(Function6.this.invoke(arg1, arg2, arg3, arg4, arg5, arg6));
            }
        });
    }

    /**
     * Pass only the AsyncResult2 that beginInvoke returned; the wait comes first so that the read
     * follows the work item's pushResult.
     */
    public final TResult endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.waitFor(this, asyncResult);
        return (TResult) peekResult();
    }
}
