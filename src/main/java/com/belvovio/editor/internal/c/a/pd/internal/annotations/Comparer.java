/*
 * Abstract comparer that can run its compare directly or through a begin/end pair. beginCompare
 * hands AsyncRunner.begin a work item whose run stores the comparison through pushResult, and
 * endCompare waits on the returned AsyncResult2 before reading that value back with peekResult.
 * Each endCompare call pairs with a beginCompare call on the same instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class Comparer<T> extends AsyncTask {

    public abstract int compare(T x, T y);

    public final AsyncResult2 beginCompare(final T x, final T y, AsyncCallback2 callback, Object state) {
        return AsyncRunner.begin(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                Comparer.this.pushResult(Comparer.this.compare(x, y));
            }
        });
    }

    public final int endCompare(AsyncResult2 asyncResult) {
        AsyncRunner.waitFor(this, asyncResult);
        // The stored result comes back as an Object, so TypeHelper.cast turns it into an int.
        return (int) TypeHelper.cast(peekResult(), int.class);
    }
}
