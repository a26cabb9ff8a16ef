/*
 * Wraps a two-argument computation as an asynchronous task. beginCompute hands AsyncRunner a job
 * whose execute calls compute and stores the value with pushResult. endCompute passes the handle
 * to AsyncRunner.endInvoke and then reads the stored value back with peekResult.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncJob;
import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncRunner;

@Deprecated
public abstract class BiFunctionTask<T1, T2, TResult> extends AsyncTask {
    public abstract TResult compute(T1 t1, T2 t2);

    public AsyncResult beginCompute(final T1 t1, final T2 t2, AsyncCallback2 asyncTaskCallback, Object state) {
        return AsyncRunner.beginInvoke(new AsyncJob(this, asyncTaskCallback, state) {
            @Override
            public void execute() {
                // t1 and t2 are captured when beginCompute is called, so compute runs with those
                // arguments whenever the job executes.
                BiFunctionTask.this.pushResult(BiFunctionTask.this.compute(t1, t2));
            }
        });
    }

    public TResult endCompute(AsyncResult asyncResult) {
        AsyncRunner.endInvoke(this, asyncResult);
        return (TResult) peekResult();
    }
}
