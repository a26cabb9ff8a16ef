/*
 * Single-argument delegate that can be invoked directly or asynchronously. beginInvoke wraps a
 * call to invoke(arg) in an AsyncOperation started through AsyncHelper, and endInvoke passes the
 * returned IAsyncResult back to AsyncHelper.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class TypedDelegate<T> extends MulticastDelegate {
    public abstract void invoke(T arg);

    public final IAsyncResult beginInvoke(final T arg, AsyncCallback callback, Object state) {
        // arg is final so that the anonymous operation can capture it for the later call.
        return AsyncHelper.begin(new AsyncOperation(this, callback, state) {
            @Override
            public void invoke() {
                TypedDelegate.this.invoke(arg);
            }
        });
    }

    public final void endInvoke(IAsyncResult asyncResult) {
        AsyncHelper.end(this, asyncResult);
    }
}
