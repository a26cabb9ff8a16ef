/*
 * Base class for a value-producing callback whose compute can run directly or through AsyncRunner.
 * The asynchronous path stores the computed value on this object with pushResult, and endCompute
 * reads it back with peekResult after awaiting. The two calls therefore share state held here, and
 * endCompute depends on beginCompute having run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Delegate returning a value that can also be invoked asynchronously.
 */
public abstract class ResultCall extends AsyncOperation {
    public abstract Object compute();

    public final AsyncResult2 beginCompute(AsyncCallback2 callback, Object state) {
        return AsyncRunner.run(new AsyncAction(this, callback, state) {
            @Override
            public void run() {
                // The value is stored on this object rather than returned, because the action's
                // run method is void.
                ResultCall.this.pushResult(ResultCall.this.compute());
            }
        });
    }

    public final Object endCompute(AsyncResult2 result) {
        AsyncRunner.await(this, result);
        // The stored value is peeked after the await and passed through TypeHelper.cast to Object.
        return TypeHelper.cast(peekResult(), Object.class);
    }
}
