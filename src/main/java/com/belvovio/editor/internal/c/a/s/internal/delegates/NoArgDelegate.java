/*
 * Abstract zero-argument function object whose invoke can also run through AsyncInvoker.
 * beginInvoke starts the call and endInvoke collects its value from the delegate's stored result.
 */
package com.belvovio.editor.internal.c.a.s.internal.delegates;

import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.dotnet.System2.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;

public abstract class NoArgDelegate<TResult> extends DelegateBase {
    public abstract TResult invoke();

    /**
     * The anonymous operation's beginInvoke calls invoke and stores its value with pushResult.
     * callback and state go to the AsyncOperation constructor.
     */
    public final Enumerator beginInvoke(AsyncDelegate callback, Object state) {
        return AsyncInvoker.invokeAsync(new AsyncOperation(this, callback, state) {
            @Override
            public void beginInvoke() {
                NoArgDelegate.this.pushResult(NoArgDelegate.this.invoke());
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
