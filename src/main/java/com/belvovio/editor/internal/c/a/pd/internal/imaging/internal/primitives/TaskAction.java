/*
 * Lets a subclass run its execute method asynchronously. executeAsync wraps the call in an
 * AsyncAction and hands it, with the callback and state, to AsyncRunner.runAsync. complete passes
 * the returned result to AsyncRunner.complete.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;

public abstract class TaskAction<T> extends AsyncOperation
{
    public abstract void execute(T arg);

    public final AsyncResult2 executeAsync(final T source, AsyncCallback2 callback, Object state)
    {
        return AsyncRunner.runAsync(new AsyncAction(this, callback, state)
        {
            @Override
            public void run()
            {
                // The argument is captured at submission and passed to execute when the runner
                // calls run.
                TaskAction.this.execute(source);
            }
        });
    }

    public final void complete(AsyncResult2 asyncResult)
    {
        AsyncRunner.complete(this, asyncResult);
    }
}
