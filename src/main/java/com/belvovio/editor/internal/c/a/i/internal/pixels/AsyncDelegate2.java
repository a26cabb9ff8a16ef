/*
 * Runs invoke on one argument through AsyncHelper and stores the return value with pushResult.
 * endInvoke calls AsyncHelper.finish and then returns whatever peekResult holds.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class AsyncDelegate2<TResult, T> extends MulticastDelegate {

    public final IAsyncResult beginInvoke(final T arg, AsyncCallback callback, Object state) {
        return AsyncHelper.start(new AsyncOperation(this, callback, state) {
            @Override
            public void execute() {
                AsyncDelegate2.this.pushResult(AsyncDelegate2.this.invoke((T) arg));
            }
        });
    }

    public abstract TResult invoke(T arg);

    public final TResult endInvoke(IAsyncResult result) {
        AsyncHelper.finish(this, result);
        // The cast to TResult is erased, so a stored value of the wrong type fails only where the
        // caller uses it.
        return (TResult) this.peekResult();
    }
}
