/*
 * Subclasses supply the print work in run. runAsync wraps a call to run in an AsyncAction, hands
 * it to AsyncRunner.start and returns the result handle. Callers then pass that same handle to
 * execute, which gives it to AsyncRunner.end together with this task.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;

public abstract class PrintTask extends AsyncOperation {

    public abstract void run(Object imageData, PrintSettingsHolder settingsHolder);

    public final AsyncResult2 runAsync(final Object state, final PrintSettingsHolder holder,
                                       AsyncCallback2 asyncCallback, Object asyncState) {
        return AsyncRunner.start(new AsyncAction(this, asyncCallback, asyncState) {
            @Override
            public void invoke() {
                // PrintTask.this picks the outer task's run; state and holder are final so the
                // anonymous action can capture them.
                PrintTask.this.run(state, holder);
            }
        });
    }

    public final void execute(AsyncResult2 asyncResult) {
        AsyncRunner.end(this, asyncResult);
    }
}
