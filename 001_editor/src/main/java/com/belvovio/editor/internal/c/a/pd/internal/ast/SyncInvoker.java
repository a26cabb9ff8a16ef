package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.AsyncInvocation;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.TaskRunner;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Delegate whose zero-argument compute runs through TaskRunner. The result is kept on the delegate
 * and read back later.
 */
abstract class SyncInvoker<TResult> extends MulticastDelegate2 {

    public abstract TResult compute();

    /**
     * The return value of compute is stored with pushResult. callBack and state go unchanged to
     * the AsyncInvocation.
     */
    public final AsyncResult2 schedule(Action callBack, Object state) {
        return TaskRunner.beginInvoke(new AsyncInvocation(this, callBack, state) {
            @Override
            public void run() {
                SyncInvoker.this.pushResult(SyncInvoker.this.compute());
            }
        });
    }

    /**
     * Pass the handle returned by schedule. endInvoke runs before peekResult, so the result is
     * read only after the invocation ends.
     */
    public final TResult invoke(AsyncResult2 asyncResult) {
        TaskRunner.endInvoke(this, asyncResult);
        return (TResult) peekResult();
    }

}
