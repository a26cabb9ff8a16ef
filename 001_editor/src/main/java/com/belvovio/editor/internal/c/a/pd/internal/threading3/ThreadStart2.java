package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.TaskRunner;

/**
 * This is a delegate with no arguments. beginInvoke queues invoke on TaskRunner, and endInvoke
 * passes the result back to TaskRunner.end.
 */
public abstract class ThreadStart2 extends MulticastDelegate2
{

    public abstract void invoke();

    public final AsyncResult2 beginInvoke(Action callback, Object state)
    {
        // Captured so the anonymous result's own invoke calls this delegate rather than itself.
        final ThreadStart2 target = this;
        return TaskRunner.queue(new DelegateAsyncResult(this, callback, state)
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
        TaskRunner.end(this, asyncResult);
    }
}
