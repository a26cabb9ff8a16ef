/*
 * Abstract task body that computes a value from the task state, built on MulticastDelegate.
 * beginInvoke hands an invocation to AsyncResultHelper that runs invoke and stores its value on
 * this delegate. endInvoke later lets the helper finish that call and returns the stored value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.AsyncInvocation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.AsyncResultHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.TypeCast;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.MulticastDelegate;

public abstract class AsyncTaskFunc extends MulticastDelegate {
    public abstract Object invoke(IAsyncTaskState state);

    public final IAsyncResult beginInvoke(
            IAsyncTaskState state,
            AsyncCallback callback,
            Object asyncState) {
        return AsyncResultHelper.begin(
                new AsyncInvocation(this, callback, asyncState) {
                    @Override
                    public void run() {
                        // Keeping the value on the delegate through setResult is what lets
                        // endInvoke fetch it afterwards with peekResult.
                        AsyncTaskFunc.this.setResult(AsyncTaskFunc.this.invoke(state));
                    }
                });
    }

    public final Object endInvoke(IAsyncResult asyncResult) {
        // The helper's end step runs before the result is read, so beginInvoke and endInvoke are
        // meant to be paired on the same delegate.
        AsyncResultHelper.end(this, asyncResult);
        return TypeCast.to(peekResult(), Object.class);
    }
}
