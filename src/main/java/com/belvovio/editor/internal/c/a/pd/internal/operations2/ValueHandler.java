/*
 * Abstract delegate taking an IntPair; subclasses supply handle. beginInvoke wraps the call in a
 * DelegateAsyncResult that also carries the callback and state object, queues it on AsyncRunner
 * and returns the queued result. endInvoke later passes that result to AsyncRunner.complete
 * together with this delegate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Same queuing pattern as Handler, but with IntPair arguments. handle() runs later on AsyncRunner
 * with the captured sender and args.
 */
public abstract class ValueHandler extends MulticastDelegate2 {
    abstract public void handle(Object sender, final IntPair args);

    public final AsyncResult2 beginInvoke(final Object sender, final IntPair args, Action callback,
                                          Object object) {
        return AsyncRunner.queue(new DelegateAsyncResult(this,
                callback, object) {
            @Override
            public void run() {
                ValueHandler.this.handle(sender, args);
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.complete(this, asyncResult);
    }
}
