/*
 * Abstract property-change delegate. NamedProperty keeps one anonymous Handler that loops over its
 * changeHandlers list and calls each entry's handle from setValue before the new value is stored,
 * so every handler still sees the old value in place. beginInvoke and endInvoke give the same call
 * an asynchronous form through AsyncRunner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Delegate for property-change notifications. beginInvoke queues handle() on AsyncRunner with the
 * captured sender and args, and endInvoke hands the result back to AsyncRunner.
 */
abstract class Handler extends MulticastDelegate2 {
    abstract public void handle(Object sender, final PropertyChangeArgs args);

    public final AsyncResult2 beginInvoke(final Object sender, final PropertyChangeArgs args, Action callback,
                                          Object object) {
        return AsyncRunner.queue(new DelegateAsyncResult(this,
                callback, object) {
            @Override
            public void run() {
                Handler.this.handle(sender, args);
            }
        });
    }

    /**
     * Hands the result from beginInvoke back to AsyncRunner together with this delegate.
     */
    public final void endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.complete(this, asyncResult);
    }
}
