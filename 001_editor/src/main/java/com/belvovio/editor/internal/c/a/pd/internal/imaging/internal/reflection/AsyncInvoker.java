package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CallContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * The function returns return parameter info asynchronously.
 */
public abstract class AsyncInvoker extends AsyncOperation {

    /**
     * Begins an asynchronous operation.
     *
     * @param target   The target object.
     * @param context  The call context.
     * @param callback The async callback.
     * @param state    The asynchronous state.
     * @return Async result.
     */
    public final AsyncResult2 beginInvoke(final Object target, final CallContext context,
                                          AsyncCallback2 callback, Object state) {
        // The work runs through AsyncRunner. The callback and state travel with the action, and
        // the result stays on this operation for endInvoke.
        return AsyncRunner.start(new AsyncAction(this, callback, state) {
            @Override
            public void execute() {
                // target and context are final so the anonymous action can capture them;
                // invokeCore runs inside the action, not on the caller's thread.
                AsyncInvoker.this.pushResult(AsyncInvoker.this.invokeCore(target, context));
            }
        });
    }


    /**
     * Ends an asynchronous operation.
     *
     * @param asyncResult The async result.
     * @return Return parameter info.
     */
    public final ParameterProvider endInvoke(AsyncResult2 asyncResult) {
        // Ends the operation before the result is read, so peekResult sees what execute pushed.
        AsyncRunner.end(this, asyncResult);
        // The cast holds because the only value pushed is invokeCore's ParameterProvider result.
        return (ParameterProvider) peekResult();
    }


    /**
     * Retrieves return parameter info.
     *
     * @param target  The target object.
     * @param context The call context.
     * @return Return parameter info.
     */
    public abstract ParameterProvider invokeCore(Object target, CallContext context);
}
