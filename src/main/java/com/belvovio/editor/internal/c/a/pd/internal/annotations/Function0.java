/*
 * Abstract zero-argument function that also offers a begin/end pair: beginInvoke hands
 * AsyncRunner.begin a work item that runs invoke and keeps its return value through pushResult,
 * and endInvoke calls AsyncRunner.waitFor before reading that value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;

public abstract class Function0<TResult> extends AsyncTask {

    public abstract TResult invoke();

    public AsyncResult2 beginInvoke(AsyncCallback2 callback, Object state) {
        return AsyncRunner.begin(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                Function0.this.pushResult(Function0.this.invoke());
            }
        });
    }

    public TResult endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.waitFor(this, asyncResult);
        // The cast is unchecked; peekResult returns the stored Object, which is whatever invoke
        // returned.
        return (TResult) peekResult();
    }
}
