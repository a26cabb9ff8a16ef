package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.AsyncInvocation;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.TaskRunner;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * One-argument form of SyncInvoker. The result is stored on the delegate and read back by invoke.
 */
abstract class ArgFunction1<T, TResult> extends MulticastDelegate2 {
    public abstract TResult apply(T arg);

    /**
     * arg is final so the anonymous AsyncInvocation can capture it. apply runs inside run.
     */
    public final AsyncResult2 schedule(final T arg, Action callBack, Object state) {
        return TaskRunner.beginInvoke(new AsyncInvocation(this, callBack, state) {
            @Override
            public void run() {
                ArgFunction1.this.pushResult(ArgFunction1.this.apply(arg));
            }
        });
    }

    /**
     * Pass the handle from schedule. endInvoke runs before the stored result is read.
     */
    public final TResult invoke(AsyncResult2 asyncResult) {
        TaskRunner.endInvoke(this, asyncResult);
        return (TResult) peekResult();
    }
}
