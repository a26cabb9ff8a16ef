/*
 * Runs a yes-or-no check on a directory name and entry path, either directly through the abstract
 * evaluate or as queued asynchronous work. beginEvaluate wraps a call to evaluate in an AsyncWork
 * whose answer is stored with pushResult on this same instance. endEvaluate is then called with
 * the returned AsyncResult to end the call and read that stored answer back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.AsyncHelper;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.AsyncWork;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;

public abstract class DeferredCall extends AsyncTask {
    public abstract boolean evaluate(String directoryName, String entryPath);

    public AsyncResult beginEvaluate(final String directoryName, final String entryPath, AsyncCallback2 callback, Object asyncState) {
        return AsyncHelper.beginInvoke((new AsyncWork(this, callback, asyncState) {
            @Override
            public void invoke() {
                DeferredCall.this.pushResult(DeferredCall.this.evaluate(directoryName, entryPath));
            }
        }));
    }

    public boolean endEvaluate(AsyncResult asyncResult) {
        AsyncHelper.endInvoke(this, asyncResult);
        // The answer comes back as an object from the result slot shared with beginEvaluate's
        // work, so it is converted to a boolean here.
        return TypeHelper.castTo(peekResult(), boolean.class).booleanValue();
    }
}
