package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperationBase;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;

/**
 * Serves as a base class for the operation that returns some result and can be executed asynchronously
 *
 * @param <T> The type of the operation input
 * @param <TResult> The type of the operation result
 */
public abstract class AsyncOperation<TResult, T> extends AsyncOperationBase {
    /**
     * Runs the computation asynchronously. Computation result can be taken from the {@link
     * #endCompute(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.AsyncResult2)} method
     * 
     * @param input The operation input
     * @param callback The callback to invoke on completion
     * @param state The user defined parameter that can be retrieved on operation completion 
     * 
     * @return The operation result (state dependent, impossible to extract the result value from it directly)
     */
    public final AsyncResult2 beginCompute(final T input, final AsyncCallback2 callback,
            Object state) {
        // The operation itself is passed to the action, and the result is pushed onto this
        // instance for endCompute to pick up.
        return AsyncRunner.run(new AsyncAction(this, callback, state) {

            @Override
            public void execute() {
                AsyncOperation.this.pushResult(AsyncOperation.this.compute(input));
            }
        });
    }

    /**
     * Ends the operation and retrieves the operation result
     * 
     * @param asyncResult The result of the previous call to {@link #beginCompute(Object, com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2, Object)}
     * 
     * @return The computation result
     */
    public final TResult endCompute(final AsyncResult2 asyncResult) {
        // Blocks until the run started by beginCompute completes.
        AsyncRunner.await(this, asyncResult);
        // Returns the value pushed by compute. The cast is unchecked, so a wrong TResult fails
        // only where the value is used.
        return (TResult) peekResult();
    }

    /**
     * Runs the operation synchronously and returns the result.
     * @param input The operation input
     * @return The operation result
     */
    public abstract TResult compute(T input);
}
