/*
 * Single-argument counterpart of the two-argument delegate. invoke does the work, and beginInvoke
 * schedules it through AsyncHelper with an AsyncOperation that stores invoke's value via
 * pushResult. endInvoke calls AsyncHelper.endInvoke, then returns the value from peekResult cast
 * to TResult.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Unary delegate with return value.
 *
 */
public abstract class FuncDelegate<T, TResult> extends  MulticastDelegate
{
    public abstract TResult invoke(T arg);

    public final IAsyncResult beginInvoke(final T arg, AsyncCallback callback, Object state)
    {
        return AsyncHelper.beginInvoke(new AsyncOperation(this, callback, state)
        {
            @Override
            public void execute()
            {
                FuncDelegate.this.pushResult(FuncDelegate.this.invoke(arg));
            }
        });
    }

    public final TResult endInvoke(IAsyncResult asyncResult)
    {
        AsyncHelper.endInvoke(this, asyncResult);
        // The cast is unchecked, so the value returned is whatever the last pushResult stored.
        return (TResult)peekResult();
    }
}
