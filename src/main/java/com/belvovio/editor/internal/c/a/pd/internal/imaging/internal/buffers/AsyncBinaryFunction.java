package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Represents the method that has two parameters and returns a value.
 *
 * @param <T1> Type of first function parameter.
 * @param <T2> Type of second function parameter.
 * @param <TResult> Type of return value.
 */
public abstract class AsyncBinaryFunction<T1, T2, TResult> extends AsyncOperation {
    /**
     * Computes the function value.
     *
     * @param arg1 First parameter.
     * @param arg2 Second parameter.
     * @return Should return return value.
     */
    public abstract TResult apply(T1 arg1, T2 arg2);

    /**
     * Begins async execution.
     *
     * @param arg1 Value of first argument.
     * @param arg2 Value of second argument.
     * @param callback The async callback.
     * @param state State object.
     * @return Async result.
     */
    public final AsyncResult2 beginApply(final T1 arg1, final T2 arg2, AsyncCallback2 callback, Object state) {
        return AsyncRunner.start(new AsyncAction(this, callback, state) {
            @Override
            public void run() {
                // The value returned by apply is stored on this instance for endApply to read.
                AsyncBinaryFunction.this.pushResult(AsyncBinaryFunction.this.apply(arg1, arg2));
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
        // Must receive the AsyncResult2 returned by beginApply. finish waits for completion and
        // rethrows any exception from apply.
        AsyncRunner.finish(this, asyncResult);
        // Unchecked cast of the stored result; the type is guaranteed only by apply's signature.
        return (TResult) peekResult();
    }

}
