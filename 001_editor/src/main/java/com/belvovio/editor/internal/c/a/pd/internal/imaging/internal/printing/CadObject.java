/*
 * Runs a subclass's invoke asynchronously. schedule wraps invoke, with the given state and job, in
 * an AsyncAction that carries this operation, the callback and taskState, and hands it to
 * AsyncRunner.run, whose result it returns. submit passes a result to AsyncRunner.finish for this
 * operation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Represents asynchronous operation.
 */
public abstract class CadObject extends AsyncOperation
{
    public abstract void invoke(Object state, JobContext job);

    public final AsyncResult2 schedule(final Object state, final JobContext job, AsyncCallback2 callback, Object taskState)
    {
        final AsyncAction action = new AsyncAction(this, callback, taskState)
        {
            @Override
            public void execute()
            {
                // The captured state and job reach invoke only when the runner executes the
                // action.
                CadObject.this.invoke(state, job);
            }
        };

        return AsyncRunner.run(action);
    }

    public final void submit(AsyncResult2 result)
    {
        AsyncRunner.finish(this, result);
    }
}
