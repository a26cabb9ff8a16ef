/*
 * Runs a subclass's applyOp asynchronously. startOperation schedules it on AsyncRunner with the
 * caller's callback and state and stores the values array as an out parameter. awaitOperation must
 * then be given the returned result: it waits and copies element 0 of that stored array into the
 * caller's array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

public abstract class PathOperation extends AsyncOperation {
    public abstract void applyOp(long[] values, long value);

    public final AsyncResult2 startOperation(final long[] values, final long value, AsyncCallback2 callback, Object state) {
        return AsyncRunner.run(new AsyncAction<Object>(this, callback, state) {
            @Override
            public void execute() {
                PathOperation.this.applyOp(values, value);
                // Published after applyOp returns, so awaitOperation reads the array as applyOp
                // left it.
                PathOperation.this.pushOutRefParams(new Object[]{values});
            }
        });
    }

    public final void awaitOperation(long[] values, AsyncResult2 result) {
        AsyncRunner.await(this, result);
        values[0] = ((long[]) peekOutRefParam(0))[0];
    }
}
