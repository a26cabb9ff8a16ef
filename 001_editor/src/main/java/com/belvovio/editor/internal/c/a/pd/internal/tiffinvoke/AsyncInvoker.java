/*
 * Runs the subclass's invoke on another thread through AsyncRunner and lets the caller collect the
 * result later. beginInvoke wraps invoke in an AsyncAction whose result is handed to this invoker
 * with pushResult. endInvoke waits on the returned handle and then reads the result back with
 * peekResult. Because of this, endInvoke should be called with the handle from the matching
 * beginInvoke.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;

public abstract class AsyncInvoker extends AsyncOperation
{
    public abstract Object invoke(final cachedSlot8 argument);

    public final AsyncResult2 beginInvoke(final cachedSlot8 argument, final AsyncCallback2 callback, final Object state)
        {
            final AsyncAction<Object> action = new AsyncAction<Object>(this, callback, state)
            {
                @Override
                public void run()
                {
                    AsyncInvoker.this.pushResult(AsyncInvoker.this.invoke(argument));
                }
            };
            return AsyncRunner.runAsync(action);
        }

    public final Object endInvoke(final AsyncResult2 asyncResult)
        {
            AsyncRunner.waitFor(this, asyncResult);
            final Object result = this.peekResult();
            return TypeHelper.castTo(result, Object.class);
        }
}
