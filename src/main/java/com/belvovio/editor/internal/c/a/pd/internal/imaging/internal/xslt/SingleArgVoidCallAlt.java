/*
 * Uses the same one-argument pattern under Alt-suffixed names. invokeAlt is supplied by
 * subclasses, beginInvokeAlt runs it through AsyncRunner, and endInvokeAlt passes the returned
 * handle to AsyncRunner.await.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * Delegate taking one argument that can also be invoked asynchronously.
 */
public abstract class SingleArgVoidCallAlt extends AsyncOperation {
    public abstract void invokeAlt(Object arg);

    /**
     * The anonymous action captures arg, so the deferred invokeAlt sees the value given here;
     * callback and state are handed to AsyncAction.
     */
    public final AsyncResult2 beginInvokeAlt(Object arg, AsyncCallback2 callback, Object state) {
        return AsyncRunner.run(new AsyncAction(this, callback, state) {
            @Override
            public void run() {
                SingleArgVoidCallAlt.this.invokeAlt((Object) arg);
            }
        });
    }

    /**
     * Takes the handle beginInvokeAlt returned; nothing is produced because invokeAlt is void.
     */
    public final void endInvokeAlt(AsyncResult2 result) {
        AsyncRunner.await(this, result);
    }
}
