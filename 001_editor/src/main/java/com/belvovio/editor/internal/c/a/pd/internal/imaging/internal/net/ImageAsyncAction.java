/*
 * Lets a subclass's invoke, given an object and an ImageCallback, run through AsyncRunner.
 * beginInvoke packs the call into an AsyncAction bound to this operation, the AsyncCallback2 and
 * the state object, and hands back the AsyncResult2 from AsyncRunner.start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

public abstract class ImageAsyncAction extends AsyncOperation {
    public abstract void invoke(final Object object, final ImageCallback callback);

    public final AsyncResult2 beginInvoke(final Object object, final ImageCallback callback, AsyncCallback2 asyncCallback, Object asyncState) {
        return AsyncRunner.start(new AsyncAction(this, asyncCallback, asyncState) {
            @Override
            public void run() {
                ImageAsyncAction.this.invoke(object, callback);
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult) {
        // Must receive the result that beginInvoke returned; it only waits and returns nothing.
        AsyncRunner.await(this, asyncResult);
    }
}
