/*
 * Abstract one-argument function object whose invoke can also run through AsyncInvoker.
 * beginInvoke captures the argument and starts the call. endInvoke reads back the value the
 * operation stored.
 */
package com.belvovio.editor.internal.c.a.s.internal.delegates;

import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.dotnet.System2.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;

public abstract class UnaryDelegate<TArg, TResult> extends DelegateBase {
    public abstract TResult invoke(TArg x);

    /**
     * x is captured by the anonymous operation and passed to invoke when the operation runs; the
     * result is saved with pushResult.
     */
    public final Enumerator beginInvoke(TArg x, AsyncDelegate callback, Object state) {
        return AsyncInvoker.invokeAsync(new AsyncOperation(this, callback, state) {
            @Override
            public void beginInvoke() {
                UnaryDelegate.this.pushResult(UnaryDelegate.this.invoke((TArg)x));
            }
        });
    }

    /**
     * Call this with the value beginInvoke returned. After AsyncInvoker.endInvoke, it reads the
     * stored value with peekResult and casts it to TResult without a check.
     */
    public final TResult endInvoke(Enumerator asyncResult) {
        AsyncInvoker.endInvoke(this, asyncResult);
        return (TResult) this.peekResult();
    }
}
