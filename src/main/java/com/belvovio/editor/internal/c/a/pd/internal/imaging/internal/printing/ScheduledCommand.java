/*
 * Base for commands that run asynchronously through AsyncRunner. Subclasses supply run. schedule
 * wraps a call to run with the given state and event in an AsyncAction and returns the
 * AsyncResult2 from AsyncRunner.runAsync, and complete passes a result to AsyncRunner.finish.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrintEventArgs;

public abstract class ScheduledCommand extends AsyncOperation {
    public abstract void run(Object state, PrintEventArgs event);

    public final AsyncResult2 schedule(Object state, PrintEventArgs event, AsyncCallback2 callback, Object asyncState) {
        // The anonymous action captures state and event and calls run with them when it executes.
        return AsyncRunner.runAsync(new AsyncAction(this, callback, asyncState) {
            @Override
            public void execute() {
                ScheduledCommand.this.run(state, event);
            }
        });
    }

    public final void complete(AsyncResult2 result) {
        AsyncRunner.finish(this, result);
    }
}
