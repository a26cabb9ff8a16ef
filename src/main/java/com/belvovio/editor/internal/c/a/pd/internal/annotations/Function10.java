/*
 * Abstract ten-argument function with a begin/end calling pattern. beginInvoke captures the ten
 * arguments in an anonymous AsyncWorkItem, which is given to AsyncRunner.begin along with the
 * callback and state; its run passes the arguments to invoke and stores the return value with
 * pushResult. endInvoke takes the AsyncResult2 from that begin call, calls AsyncRunner.waitFor
 * first, then returns peekResult cast to TResult.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;

public abstract class Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, TResult> extends AsyncTask {

    public abstract TResult invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8, T9 arg9, T10 arg10);

    public final AsyncResult2 beginInvoke(final T1 arg1, final T2 arg2, final T3 arg3, final T4 arg4, final T5 arg5, final T6 arg6, final T7 arg7, final T8 arg8, final T9 arg9, final T10 arg10, AsyncCallback2 callback, Object state) {
        return AsyncRunner.begin(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                Function10.this.pushResult(Function10.this.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10));
            }
        });
    }

    public final TResult endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.waitFor(this, asyncResult);
        return (TResult) peekResult();
    }
}
