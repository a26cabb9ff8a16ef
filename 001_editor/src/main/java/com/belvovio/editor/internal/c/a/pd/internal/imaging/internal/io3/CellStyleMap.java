/*
 * Abstract operation on a sheet map and a cell style. Subclasses supply execute, and beginInvoke
 * packages a call to it as an action for AsyncRunner and returns the result handle that the runner
 * gives back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

public abstract class CellStyleMap extends AsyncOperation {

    public abstract void execute(Object sheetMap, CellStyle cell);

    public final AsyncResult2 beginInvoke(final Object sheetMap, final CellStyle cell, AsyncCallback2 callback, Object state) {
        // The anonymous action captures both arguments and calls the subclass's execute when it is
        // run. The callback and state are handed to the action unchanged.
        return AsyncRunner.run(new AsyncAction(this, callback, state) {
            @Override
            public void run() {
                CellStyleMap.this.execute(sheetMap, cell);
            }
        });
    }

    /**
     * Builds no new action; it passes this operation and an existing result handle straight to the
     * runner.
     */
    public final void schedule(AsyncResult2 async) {
        AsyncRunner.run(this, async);
    }
}
