/*
 * Wraps a two-argument function so it can run directly through invoke or asynchronously.
 * beginInvoke hands AsyncHelper an AsyncOperation whose execute calls invoke and stores its value
 * with pushResult. endInvoke passes the IAsyncResult to AsyncHelper.endInvoke before reading that
 * stored value back with peekResult.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Binary delegate with return value.
 */
public abstract class BiFuncDelegate<T1, T2, TResult> extends MulticastDelegate
{
    public abstract TResult invoke(T1 arg1, T2 arg2);

    public final IAsyncResult beginInvoke(final T1 arg1, final T2 arg2, AsyncCallback callback, Object state)
    {
        return AsyncHelper.beginInvoke(new AsyncOperation(this, callback, state)
        {
            @Override
            public void execute()
            {
                // The arguments used are the final values captured when beginInvoke was called.
                BiFuncDelegate.this.pushResult(BiFuncDelegate.this.invoke(arg1, arg2));
            }
        });
    }

    public final TResult endInvoke(IAsyncResult asyncResult)
    {
        AsyncHelper.endInvoke(this, asyncResult);
        return (TResult)peekResult();
    }
}
