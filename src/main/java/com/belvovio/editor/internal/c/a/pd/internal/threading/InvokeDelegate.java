/*
 * Runs a subclass's invoke(state) asynchronously. beginInvoke wraps that call in an AsyncAction
 * carrying this delegate, the callback and the state, hands it to AsyncRunner.begin and returns
 * the resulting AsyncResult2. endInvoke later gives that result back to AsyncRunner.end together
 * with the same delegate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

public abstract class InvokeDelegate extends AsyncOperation
{
    abstract public void invoke(Object state);

    public final AsyncResult2 beginInvoke(Object state, AsyncCallback2 callback)
    {
        return AsyncRunner.begin(new AsyncAction(this, callback, state)
        {
            @Override
            public void run()
            {
                InvokeDelegate.this.invoke(state);
            }
        });
    }

    public final void endInvoke(AsyncResult2 asyncResult)
    {
        AsyncRunner.end(this, asyncResult);
    }
}
