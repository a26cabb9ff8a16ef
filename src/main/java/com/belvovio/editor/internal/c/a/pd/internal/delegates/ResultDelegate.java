package com.belvovio.editor.internal.c.a.pd.internal.delegates;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Represents a delegate which receives one parameter and returns a result.
 *
 * @param <T> Parameter of the delegate target.
 * @param <TResult> Result of the delegate target.
 */
public abstract class ResultDelegate<T, TResult> extends MulticastDelegate2 {
    /**
     * Invokes delegate target.
     */
    public abstract TResult invoke(T instance);


    /**
     * Invokes the delegate asynchronously.
     *
     * @return Asynchronous result.
     */
    public AsyncResult2 invokeAsync(final T instance, AsyncCallback2 callback, Object state) {
        // The work item runs invoke on the task runner and stores its return through pushResult,
        // so await can read it later.
        return AsyncRunner.begin(new AsyncWorkItem(this, callback, state) {
            @Override
            public void execute() {
                ResultDelegate.this.pushResult(ResultDelegate.this.invoke(instance));
            }
        });
    }

    /**
     * AsyncRunner.end runs before peekResult, so the result is read only after the call is ended;
     * the cast is unchecked.
     */
    public TResult await(AsyncResult2 asyncResult) {
        AsyncRunner.end(this, asyncResult);
        return (TResult) peekResult();
    }
}
