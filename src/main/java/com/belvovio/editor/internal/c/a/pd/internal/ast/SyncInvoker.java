package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Delegate whose zero-argument compute runs through AsyncRunner. The result is kept on the delegate
 * and read back later.
 */
abstract class SyncInvoker<TResult> extends MulticastDelegate2 {

    public abstract TResult compute();

    /**
     * The return value of compute is stored with pushResult. callBack and state go unchanged to
     * the AsyncAction.
     */
    public final AsyncResult2 schedule(AsyncCallback2 callBack, Object state) {
        return AsyncRunner.beginInvoke(new AsyncAction(this, callBack, state) {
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
        AsyncRunner.endInvoke(this, asyncResult);
        return (TResult) peekResult();
    }

}
