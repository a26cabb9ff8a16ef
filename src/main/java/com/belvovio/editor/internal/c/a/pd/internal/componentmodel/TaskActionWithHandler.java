/*
 * Abstract completion callback that takes RunWorkerCompletedEventArgs. Subclasses supply the work
 * in execute, and beginExecute and endExecute run that same call through AsyncRunner as a
 * begin/end pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.RunWorkerCompletedEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

public abstract class TaskActionWithHandler extends MulticastDelegate2 {

    public abstract void execute(final Object sender, final RunWorkerCompletedEventArgs e);

    /**
     * Wraps execute in an AsyncWorkItem for AsyncRunner, capturing sender and e unchanged. cb and
     * state travel with the item. Pass the returned result to endExecute.
     */
    public final AsyncResult2 beginExecute(final Object sender, final RunWorkerCompletedEventArgs e, final AsyncCallback2 cb, final Object state) {
        // The anonymous item captures the final sender and e, so the deferred run sees the
        // arguments given to beginExecute.
        return AsyncRunner.run(new AsyncWorkItem(this, cb, state) {
            @Override
            public void run() {
                TaskActionWithHandler.this.execute(sender, e);
            }
        });
    }

    /**
     * Gives AsyncRunner the result that beginExecute returned, together with this instance as the
     * owner.
     */
    public final void endExecute(AsyncResult2 asyncResult) {
        AsyncRunner.complete(this, asyncResult);
    }
}
