/*
 * Base for asynchronous operations that run against an operand and an OperationContext. start
 * captures both in an AsyncWork whose doWork calls the abstract execute, and submits it through
 * AsyncDispatcher.begin. waitFor then ends the call by giving the returned AsyncResult to
 * AsyncDispatcher.end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.AsyncDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.AsyncWork;

abstract class TypedOperation extends AsyncTask {

    public abstract void execute(Object operand, OperationContext context);

    public final AsyncResult start(final Object operand, final OperationContext context, AsyncCallback2 callback, Object obj) {
        // The anonymous work item holds operand and context until the dispatcher invokes doWork.
        return AsyncDispatcher.begin(new AsyncWork(this, callback, obj) {
            @Override
            public void doWork() {
                TypedOperation.this.execute(operand, context);
            }
        });
    }

    public final void waitFor(AsyncResult asyncResult) {
        AsyncDispatcher.end(this, asyncResult);
    }
}
