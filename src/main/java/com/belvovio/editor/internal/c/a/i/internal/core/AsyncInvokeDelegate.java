/*
 * Runs a subclass's invoke(target, tag) through AsyncHelper: beginInvoke wraps the call in an
 * AsyncOperation that carries the callback and state and returns an IAsyncResult, and endInvoke
 * passes that result back to AsyncHelper together with this delegate.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class AsyncInvokeDelegate extends MulticastDelegate {
    public abstract void invoke(Object target, ValueHolder tag);

    public final IAsyncResult beginInvoke(Object target, ValueHolder tag, AsyncCallback callback, Object state) {
        // The anonymous operation captures target and tag, so execute calls invoke with exactly
        // the arguments given to beginInvoke; AsyncHelper decides when it runs.
        return AsyncHelper.beginInvoke(new AsyncOperation(this, callback, state) {
            @Override
            public void execute() {
                AsyncInvokeDelegate.this.invoke(target, tag);
            }
        });
    }

    public final void endInvoke(IAsyncResult asyncResult) {
        AsyncHelper.endInvoke(this, asyncResult);
    }
}
