/*
 * Runs a subclass's invoke through AsyncRunner in begin/end style. beginInvoke wraps the call,
 * with its object and DataCallback, in an AsyncAction tied to this operation, the completion
 * callback and the state object, and returns the AsyncResult2 that AsyncRunner.start gives.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

public abstract class DataAsyncAction extends AsyncOperation {
    public abstract void invoke(final Object object, final DataCallback callback);

    public final AsyncResult2 beginInvoke(final Object object, final DataCallback callback, AsyncCallback2 asyncCallback, Object asyncState) {
        return AsyncRunner.start(new AsyncAction(this, asyncCallback, asyncState) {
            @Override
            public void run() {
                DataAsyncAction.this.invoke(object, callback);
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult) {
        // Takes the AsyncResult2 from beginInvoke and waits on it; no value comes back.
        AsyncRunner.await(this, asyncResult);
    }
}
