/*
 * A callback taking one int that can run directly through invoke or asynchronously. beginInvoke
 * wraps a call to invoke with the given value in an AsyncOperation started by AsyncHelper.begin,
 * and endInvoke passes the returned IAsyncResult back to AsyncHelper.end. invokeWithOne calls
 * invoke with 1.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class IntActionDelegate extends MulticastDelegate {
    public abstract void invoke(int value);

    public void invokeWithOne() {
        invoke(1);
    }

    public final IAsyncResult beginInvoke(final int value, AsyncCallback asyncCallback, Object object) {
        return AsyncHelper.begin(new AsyncOperation(this, asyncCallback, object) {
            @Override
            public void execute() {
                IntActionDelegate.this.invoke(value);
            }
        });
    }

    public final void endInvoke(IAsyncResult asyncResult) {
        AsyncHelper.end(this, asyncResult);
    }
}
