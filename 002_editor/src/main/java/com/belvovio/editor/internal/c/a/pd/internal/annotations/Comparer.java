package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Scheduler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base for comparers that can also run compare asynchronously through the Scheduler.
 */
public abstract class Comparer<T> extends AsyncTask {

    public abstract int compare(T x, T y);

    public final com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult beginCompare(final T x, final T y, AsyncCallback2 callback, Object state) {
        return Scheduler.enqueue(new com.belvovio.editor.internal.c.a.pd.internal.delegates.AsyncWork(this, callback, state) {
            @Override
            public void run() {
                // The result is stored on this instance via pushResult, not returned to the
                // caller.
                Comparer.this.pushResult(Comparer.this.compare(x, y));
            }
        });
    }

    public final int endCompare(com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult asyncResult) {
        // Blocks until the queued work completes, then reads the stored result and unboxes it to
        // int.
        com.belvovio.editor.internal.c.a.pd.internal.delegates.Scheduler.waitFor(this, asyncResult);
        return (int) TypeHelper.cast(peekResult(), int.class);
    }
}
