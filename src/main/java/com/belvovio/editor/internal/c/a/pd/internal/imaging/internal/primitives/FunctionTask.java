/*
 * Abstract asynchronous operation mapping an input to an output through apply; schedule starts the
 * mapping through AsyncRunner and execute later returns its result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
    Asynchronous operation that maps an input to an output
*/
public abstract class FunctionTask<TInput, TOutput> extends AsyncOperation {
    public abstract TOutput apply(TInput input);
    
    public final AsyncResult2 schedule(final TInput input, AsyncCallback2 callback, Object state) {
        // When run, the action pushes apply's return value with pushResult, which execute reads
        // back.
        return AsyncRunner.start(new AsyncAction(this, callback, state) {
            @Override
            public void run() { pushResult(apply(input)); }
        });
    }

    public final TOutput execute(AsyncResult2 result) {
        AsyncRunner.runOperation(this, result);
        // Must follow runOperation; the unchecked cast assumes that peekResult holds a TOutput.
        return (TOutput)peekResult();
    }
}
