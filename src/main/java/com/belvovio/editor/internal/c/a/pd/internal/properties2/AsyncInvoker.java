package com.belvovio.editor.internal.c.a.pd.internal.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

public abstract class AsyncInvoker extends MulticastDelegate2 {

    public abstract void invokeCore(Object target, PropertyEntry entry);

    /**
     * Schedules invokeCore with this target and entry through AsyncRunner; callback and asyncState
     * are carried by the returned result.
     */
    public final AsyncResult2 beginInvoke(final Object target, final PropertyEntry entry, Action callback, Object asyncState) {
        return AsyncRunner.run(new DelegateAsyncResult(this, callback, asyncState) {
            @Override
            public void invoke() {
                AsyncInvoker.this.invokeCore(target, entry);
            }
        });
    }

    /**
     * Hands an existing result back to AsyncRunner together with this delegate.
     */
    public final void post(AsyncResult2 asyncResult) {
        AsyncRunner.run(this, asyncResult);
    }
}
