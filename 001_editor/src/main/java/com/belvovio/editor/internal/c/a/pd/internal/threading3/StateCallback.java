/*
 * Abstract delegate that takes a state object and AsyncCallArgs, with subclasses supplying invoke.
 * beginInvoke wraps that call in a DelegateAsyncResult and queues it on AsyncRunner, and endInvoke
 * hands the result back to AsyncRunner.end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

public abstract class StateCallback extends MulticastDelegate2
{

    public abstract void invoke(Object state, AsyncCallArgs args);

    public final AsyncResult2 beginInvoke(final Object state,
                                          final AsyncCallArgs args, Action callback, Object cbState)
    {
        // Captured as a final local because inside the anonymous class an unqualified invoke names
        // the wrapper's own no-argument method.
        final StateCallback target = this;
        return AsyncRunner.queue(new DelegateAsyncResult(this, callback, cbState)
        {
            @Override
            public void invoke()
            {
                // Runs the subclass's work with the state and args captured when beginInvoke was
                // called.
                target.invoke(state, args);
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult)
    {
        AsyncRunner.end(this, asyncResult);
    }
}
