/*
 * Abstract no-argument delegate whose subclasses supply the work in invoke. It runs asynchronously
 * through a DelegateAsyncResult that carries the completion callback and state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * This is a delegate with no arguments. beginInvoke queues invoke on AsyncRunner, and endInvoke
 * passes the result back to AsyncRunner.end.
 */
public abstract class ThreadStart2 extends MulticastDelegate2
{

    public abstract void invoke();

    /**
     * The callback and state are stored on the DelegateAsyncResult with this delegate, and the
     * queue runs that wrapper's invoke.
     */
    public final AsyncResult2 beginInvoke(Action callback, Object state)
    {
        // Captured as a final local because inside the anonymous class an unqualified invoke would
        // call the wrapper's own method.
        final ThreadStart2 target = this;
        return AsyncRunner.queue(new DelegateAsyncResult(this, callback, state)
        {
            @Override
            public void invoke()
            {
                target.invoke();
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult)
    {
        AsyncRunner.end(this, asyncResult);
    }
}
