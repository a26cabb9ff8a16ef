package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents the method that defines a set of criteria and determines whether the specified object meets those criteria.
 *
 * @param <T> Type of predicate argument.
 */
public abstract class AsyncPredicate<T> extends AsyncOperation {
    /**
     * Determines whether the specified object meets the criteria.
     *
     * @param arg The object to test against the criteria.
     * @return Should return if obj meets the criteria.
     */
    public abstract boolean test(T arg);

    /**
     * Begins async execution.
     *
     * @param arg Value of argument.
     * @param callback The async callback.
     * @param state State object.
     * @return Async result.
     */
    public final AsyncResult2 beginTest(final T arg, AsyncCallback2 callback, Object state) {
        return AsyncRunner.start(new AsyncAction(this, callback, state) {
            @Override
            public void run() {
                // The outcome is stored on this instance through pushResult, and endTest reads it
                // back with peekResult.
                AsyncPredicate.this.pushResult(AsyncPredicate.this.test(arg));
            }
        });
    }

    /**
     * Waits for result of execution started by begin method.If an exception occurs during execution,
     * it will be rethrown from method body.
     *
     * @param asyncResult Async result.
     * @return Should return a result of operation.
     */
    public final boolean endTest(AsyncResult2 asyncResult) {
        // Must receive the AsyncResult2 returned by beginTest. finish waits for it and rethrows any
        // failure before the result is read.
        AsyncRunner.finish(this, asyncResult);
        // The stored result is unboxed, so the async run must have pushed a boolean.
        return TypeHelper.cast(peekResult(), boolean.class).booleanValue();
    }


}
