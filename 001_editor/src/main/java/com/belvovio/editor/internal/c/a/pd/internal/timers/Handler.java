package com.belvovio.editor.internal.c.a.pd.internal.timers;

import com.belvovio.editor.internal.c.a.pd.internal.tasks.AsyncCall;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

public abstract class Handler extends MulticastDelegate2 {
    public abstract void dispatch(Object sender, TickArgs args);

    /**
     * Runs dispatch asynchronously through AsyncRunner, passing the callback and state to the
     * AsyncCall; sender and args are captured when the call is begun.
     */
    public final AsyncResult2 beginInvoke(final Object sender, final TickArgs args, Action callback, Object state) {
        return AsyncRunner.begin(new AsyncCall(this, callback, state) {
            @Override
            public void execute() {
                Handler.this.dispatch(sender, args);
            }
        });
    }

    /**
     * Completes a call started by beginInvoke, via AsyncRunner.end.
     */
    public final void post(AsyncResult2 result) {
        AsyncRunner.end(this, result);
    }
}
