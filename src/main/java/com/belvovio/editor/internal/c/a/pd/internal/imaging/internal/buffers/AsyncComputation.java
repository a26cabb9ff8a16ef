/*
 * Lets a subclass run its compute method in the background. computeAsync wraps the call in an
 * AsyncAction started by AsyncRunner and stores the returned value with pushResult. awaitResult
 * waits for that run to finish before reading the value back with peekResult.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

public abstract class AsyncComputation<TResult, TInit> extends AsyncOperation {
    public abstract TResult compute(TInit argument);

    public final AsyncResult2 computeAsync(TInit argument, AsyncCallback2 callback, Object state) {
        return AsyncRunner.run(new AsyncAction<Object>(this, callback, state) {
            @Override
            public void run() {
                AsyncComputation.this.pushResult(AsyncComputation.this.compute(argument));
            }
        });
    }

    public final TResult awaitResult(AsyncResult2 result) {
        AsyncRunner.awaitCompletion(this, result);
        // The cast is unchecked, and the value returned is whatever compute produced.
        return (TResult) this.peekResult();
    }
}
