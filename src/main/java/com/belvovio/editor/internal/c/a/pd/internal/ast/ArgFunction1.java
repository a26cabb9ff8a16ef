/*
 * Delegate for a one-argument function run through AsyncRunner. schedule wraps apply in an
 * AsyncAction whose run stores the return value with pushResult. invoke completes the call with
 * endInvoke on the returned AsyncResult2 and reads that value back with peekResult, so each invoke
 * needs an earlier schedule.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

abstract class ArgFunction1<T, TResult> extends MulticastDelegate2 {
    public abstract TResult apply(T arg);

    /**
     * arg is final so the anonymous AsyncAction can capture it. apply runs inside run.
     */
    public final AsyncResult2 schedule(final T arg, AsyncCallback2 callBack, Object state) {
        return AsyncRunner.beginInvoke(new AsyncAction(this, callBack, state) {
            @Override
            public void run() {
                ArgFunction1.this.pushResult(ArgFunction1.this.apply(arg));
            }
        });
    }

    public final TResult invoke(AsyncResult2 asyncResult) {
        AsyncRunner.endInvoke(this, asyncResult);
        // The cast is unchecked, so a value of the wrong type fails only where the caller uses it.
        return (TResult) peekResult();
    }
}
