/*
 * Base for asynchronous operations that act on an operand object together with OperationData.
 * start wraps the abstract execute call in an AsyncWork and hands it to AsyncDispatcher.begin,
 * returning the AsyncResult. waitFor takes that result and passes it to AsyncDispatcher.end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.AsyncDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.AsyncWork;

abstract class ObjectOperation extends AsyncTask {

    public abstract void execute(Object operand, OperationData data);

    public final AsyncResult start(final Object operand, final OperationData data, AsyncCallback2 callback, Object obj) {
        // operand and data are captured by the anonymous work item and used only when doWork runs.
        return AsyncDispatcher.begin(new AsyncWork(this, callback, obj) {
            @Override
            public void doWork() {
                ObjectOperation.this.execute(operand, data);
            }
        });
    }

    public final void waitFor(AsyncResult asyncResult) {
        AsyncDispatcher.end(this, asyncResult);
    }
}
