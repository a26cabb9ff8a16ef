package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Represents the method that has a single parameter and returns a value.
 *
 * @param <T> Type of function parameter.
 * @param <TResult> Type of return value.
 */
public abstract class AsyncFunction<T, TResult> extends AsyncOperation {
    /**
     * Computes the function value.
     *
     * @param arg Function parameter.
     * @return Should return return value.
     */
    public abstract TResult apply(T arg);

    /**
     * Begins async execution.
     *
     * @param arg Value of argument.
     * @param callback The async callback.
     * @param state State object.
     * @return Async result.
     */
    public final AsyncResult2 beginApply(final T arg, AsyncCallback2 callback, Object state) {
        return AsyncRunner.start(new AsyncAction(this, callback, state) {
            @Override
            public void run() {
                // The return value of apply is stored on this instance through pushResult.
                AsyncFunction.this.pushResult(AsyncFunction.this.apply(arg));
            }
        });
    }

    /**
     * Waits for result of execution started by begin method.If an exception occurs during execution,
     * it will be rethrown from method body.
     *
     * @param asyncResult Async result.
     * @return Should return return value.
     */
    public final TResult endApply(AsyncResult2 asyncResult) {
        // Blocks until the run started by beginApply ends, rethrowing its exception, before the
        // stored result is read.
        AsyncRunner.finish(this, asyncResult);
        return (TResult) peekResult();
    }

}
