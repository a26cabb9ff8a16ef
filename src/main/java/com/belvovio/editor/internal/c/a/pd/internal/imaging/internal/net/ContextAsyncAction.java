/*
 * Runs a subclass's invoke, given an object and a ContextCallback, through AsyncRunner in
 * begin/end style. beginInvoke captures both arguments in an AsyncAction bound to this operation,
 * the AsyncCallback2 and the state object, and returns the AsyncResult2 from AsyncRunner.start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ContextCallback;

public abstract class ContextAsyncAction extends AsyncOperation {

    public abstract void invoke(Object object, ContextCallback callback);

    public final AsyncResult2 beginInvoke(final Object object, final ContextCallback callback, AsyncCallback2 asyncCallback, Object asyncState) {
        return AsyncRunner.start(new AsyncAction(this, asyncCallback, asyncState) {
            @Override
            public void run() {
                ContextAsyncAction.this.invoke(object, callback);
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult) {
        // Waits through AsyncRunner on the AsyncResult2 from beginInvoke; nothing is returned, and
        // the ContextCallback is left to invoke.
        AsyncRunner.await(this, asyncResult);
    }
}
