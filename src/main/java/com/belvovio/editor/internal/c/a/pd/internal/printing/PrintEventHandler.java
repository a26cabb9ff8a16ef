/*
 * Base for print start and end callbacks on MulticastDelegate2; handle runs synchronously, and
 * dispatchAsync and dispatch run and end it through AsyncRunner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrintEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

public abstract class PrintEventHandler extends MulticastDelegate2
{
    public abstract void handle(Object sender, PrintEventArgs args);

    /**
     * Runs handle on AsyncRunner, and AsyncCall carries the callback and state. Pass the returned
     * result to dispatch to end the call.
     */
    public final AsyncResult2 dispatchAsync(Object sender, PrintEventArgs args, Action callback, Object state)
    {
        // DelegateAsyncResult gets this handler, the callback and the state, and its run override
        // invokes handle with the captured sender and args.
        return AsyncRunner.run(new DelegateAsyncResult(this, callback, state)
        {
            @Override
            public void run()
            {
                PrintEventHandler.this.handle(sender, args);
            }
        });
    }

    public final void dispatch(AsyncResult2 asyncResult)
    {
        // Hands this handler, with the result from dispatchAsync, to AsyncRunner.end to finish the
        // call.
        AsyncRunner.end(this, asyncResult);
    }
}
