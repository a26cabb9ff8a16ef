/*
 * Runs a subclass's execute through AsyncRunner. schedule starts it and returns a handle, and
 * waitFor passes that handle to AsyncRunner.finish. Unlike GenericComparer, this class stores no
 * result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

public abstract class ScheduledAction extends AsyncOperation {
    public abstract void execute();

    public final AsyncResult2 schedule(AsyncCallback2 callback, Object state) {
        return AsyncRunner.start(new AsyncAction(this, callback, state) {
            @Override
            public void run() {
                ScheduledAction.this.execute();
            }
        });
    }

    /**
     * Pass the handle returned by schedule on this same instance.
     */
    public final void waitFor(AsyncResult2 result) {
        AsyncRunner.finish(this, result);
    }
}
