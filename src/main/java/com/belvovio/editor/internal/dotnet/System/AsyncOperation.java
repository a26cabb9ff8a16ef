/*
 * Lets subclasses supply execute and run it asynchronously. beginInvoke packs this delegate, the
 * callback and the state into an AsyncAction whose run calls execute with the given arguments,
 * then starts it through AsyncRunner. endInvoke hands the returned handle back to AsyncRunner
 * together with this delegate.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;

public abstract class AsyncOperation extends MulticastDelegate2 {

    public abstract void execute(Object data, EventArgs result);

    /**
     * Runs execute(data, result) as a task through AsyncRunner, handing callBack and state to that
     * task. Pass the returned handle to endInvoke.
     */
    public final AsyncResult2 beginInvoke(final Object data, final EventArgs result, AsyncCallback2 callBack, Object state) {
        return AsyncRunner.beginInvoke(new AsyncAction(AsyncOperation.this, callBack, state) {
            @Override
            public void run() {
                // data and result are the final parameters captured when beginInvoke was called.
                AsyncOperation.this.execute(data, result);
            }
        });
    }

    public final void endInvoke(AsyncResult2 action) {
        // Passes this delegate along with the handle, so the handle should come from this object's
        // beginInvoke.
        AsyncRunner.endInvoke(AsyncOperation.this, action);
    }
}
