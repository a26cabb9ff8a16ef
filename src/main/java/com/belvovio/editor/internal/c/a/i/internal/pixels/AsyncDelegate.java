/*
 * Runs invoke on one argument asynchronously. beginInvoke gives AsyncHelper an operation whose run
 * calls invoke and stores the value with pushResult. endInvoke finishes that operation through
 * AsyncHelper.end and then reads the stored value back with peekResult, so it needs the
 * IAsyncResult that beginInvoke returned.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class AsyncDelegate<TResult, TInit> extends MulticastDelegate {
    public abstract TResult invoke(TInit param);

    public final IAsyncResult beginInvoke(final TInit param, AsyncCallback callback, Object asyncState) {
        return AsyncHelper.begin(new AsyncOperation<Object>(this, callback, asyncState) {
            @Override
            public void run() {
                AsyncDelegate.this.pushResult(AsyncDelegate.this.invoke((TInit) param));
            }
        });
    }
    public final TResult endInvoke(IAsyncResult result) {
        AsyncHelper.end(this, result);
        return (TResult) peekResult();
    }
}
