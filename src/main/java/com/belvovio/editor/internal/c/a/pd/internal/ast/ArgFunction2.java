/*
 * Delegate for a two-argument function run through AsyncRunner. schedule wraps apply in an
 * AsyncAction whose run stores the return value with pushResult. invoke completes the call with
 * endInvoke on the returned AsyncResult2 and reads the value back with peekResult, so schedule
 * must come first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

abstract class ArgFunction2<T1, T2, TResult> extends MulticastDelegate2 {
    public abstract TResult apply(T1 arg, T2 arg1);

    /**
     * Both arguments are final so the anonymous AsyncAction can capture them. apply receives
     * them in this order.
     */
    public final AsyncResult2 schedule(final T1 arg1, final T2 arg2, AsyncCallback2 callBack, Object state) {
        // callBack and state are handed unchanged to the AsyncAction, together with this delegate.
        return AsyncRunner.beginInvoke(new AsyncAction(this, callBack, state) {
            @Override
            public void run() {
                ArgFunction2.this.pushResult(ArgFunction2.this.apply(arg1, arg2));
            }
        });
    }

    public final TResult invoke(AsyncResult2 asyncResult) {
        AsyncRunner.endInvoke(this, asyncResult);
        return (TResult) peekResult();
    }

}
