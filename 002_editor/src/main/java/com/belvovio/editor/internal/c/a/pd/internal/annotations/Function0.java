package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Scheduler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;

/**
 * Parameterless function that can run invoke on the Scheduler; unlike the other arities,
 * beginInvoke and endInvoke are not final.
 */
public abstract class Function0<TResult> extends AsyncTask {

    public abstract TResult invoke();

    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult beginInvoke(AsyncCallback2 callback, Object state) {
        return Scheduler.enqueue(new com.belvovio.editor.internal.c.a.pd.internal.delegates.AsyncWork(this, callback, state) {
            @Override
            public void run() {
                Function0.this.pushResult(Function0.this.invoke());
            }
        });
    }

    public TResult endInvoke(com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult asyncResult) {
        // Waits for the queued call before reading the stored result.
        Scheduler.waitFor(this, asyncResult);
        return (TResult) peekResult();
    }
}
