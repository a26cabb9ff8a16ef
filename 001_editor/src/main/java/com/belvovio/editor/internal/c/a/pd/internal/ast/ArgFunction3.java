package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.AsyncInvocation;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.TaskRunner;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Three-argument form of SyncInvoker. The result is stored on the delegate and read back by
 * invoke.
 */
abstract class ArgFunction3<T1, T2, T3, TResult> extends MulticastDelegate2 {
    public abstract TResult apply(T1 arg, T2 arg1, T3 arg2);

    /**
     * All three arguments are final so the anonymous AsyncInvocation can capture them. apply
     * receives them in this order.
     */
    public final AsyncResult2 schedule(final T1 arg1, final T2 arg2, final T3 arg3, Action callBack, Object state) {
        return TaskRunner.beginInvoke(new AsyncInvocation(this, callBack, state) {
            @Override
            public void run() {
                ArgFunction3.this.pushResult(ArgFunction3.this.apply(arg1, arg2, arg3));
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
