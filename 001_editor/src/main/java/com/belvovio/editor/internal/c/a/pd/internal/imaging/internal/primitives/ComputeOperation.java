/*
 * Abstract operation that turns an input object and ComputeEventArgs into a ResourceProvider,
 * either directly through compute or asynchronously through a beginCompute/endCompute pair.
 * beginCompute wraps the compute call in an AsyncAction and hands it to AsyncRunner. endCompute
 * ends that invocation and then reads the value the action left on this operation, so it must be
 * given the AsyncResult2 that beginCompute returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.ResourceProvider;

public abstract class ComputeOperation extends AsyncOperation {
    /**
     * Subclasses put the work here; it is both the synchronous entry point and the body that
     * beginCompute runs asynchronously.
     */
    public abstract ResourceProvider compute(Object input, ComputeEventArgs args);

    public final AsyncResult2 beginCompute(final Object input, final ComputeEventArgs args,
                                           AsyncCallback2 callback, Object state) {
        return AsyncRunner.beginInvoke(
                new AsyncAction(this, callback, state) {
                    @Override
                    public void invoke() {
                        // The result is stored on the operation through pushResult rather than
                        // returned, because invoke is void; endCompute reads it back from that
                        // same slot.
                        ComputeOperation.this.pushResult(ComputeOperation.this.compute(input, args));
                    }
                });
    }

    public final ResourceProvider endCompute(AsyncResult2 asyncResult) {
        AsyncRunner.endInvoke(this, asyncResult);
        // peekResult yields an Object, so the cast restores the type that compute produced.
        return (ResourceProvider)peekResult();
    }
}
