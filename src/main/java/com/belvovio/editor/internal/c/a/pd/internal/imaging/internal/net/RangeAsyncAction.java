/*
 * Sends a subclass's invoke, given an object and a RectangleBounds, through AsyncRunner.
 * beginInvoke wraps the call in an AsyncAction bound to this operation, the completion callback
 * and the state object, and returns the AsyncResult2 from AsyncRunner.start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

public abstract class RangeAsyncAction extends AsyncOperation {
    public abstract void invoke(final Object object, final RectangleBounds callback);

    public final AsyncResult2 beginInvoke(final Object object, final RectangleBounds callback, AsyncCallback2 asyncCallback, Object asyncState) {
        return AsyncRunner.start(new AsyncAction(this, asyncCallback, asyncState) {
            @Override
            public void run() {
                RangeAsyncAction.this.invoke(object, callback);
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult) {
        // Waits on the AsyncResult2 from beginInvoke and returns nothing.
        AsyncRunner.await(this, asyncResult);
    }
}
