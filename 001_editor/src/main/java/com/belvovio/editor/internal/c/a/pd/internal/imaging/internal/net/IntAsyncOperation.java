/*
 * Runs a subclass's execute on an IntWork through AsyncRunner and returns the int in begin/end
 * style. beginExecute wraps the call in an AsyncAction, and endExecute waits on the AsyncResult2
 * before reading the number back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

public abstract class IntAsyncOperation extends AsyncOperation {
    public abstract int execute(IntWork work);

    public final AsyncResult2 beginExecute(final IntWork work, AsyncCallback2 callback, Object asyncState) {
        return AsyncRunner.start(new AsyncAction(this, callback, asyncState) {
            @Override
            public void run() {
                int number = IntAsyncOperation.this.execute(work);
                // Passed to pushResult so that endExecute can fetch it with peekResult once the
                // wait is over.
                IntAsyncOperation.this.pushResult(number);
            }
        });
    }

    public final int endExecute(AsyncResult2 asyncResult) {
        AsyncRunner.await(this, asyncResult);
        // Read only after await, so endExecute must be given the AsyncResult2 from beginExecute.
        return (Integer)peekResult();
    }
}
