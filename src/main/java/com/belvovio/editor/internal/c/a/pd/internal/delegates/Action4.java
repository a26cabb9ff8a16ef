package com.belvovio.editor.internal.c.a.pd.internal.delegates;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Represents a delegate receiving four parameters and does not return a result.
 *
 * @param <T1> First parameter of the delegate target.
 * @param <T2> Second parameter of the delegate target.
 * @param <T3> Third parameter of the delegate target.
 * @param <T4> Fourth parameter of the delegate target.
 */
public abstract class Action4<T1, T2, T3, T4> extends MulticastDelegate2 {

    /**
     * Invokes delegate target.
     *
     * @param t1 First parameter.
     * @param t2 Second parameter.
     * @param t3 Third parameter.
     * @param t4 Fourth parameter.
     */
    public abstract void invoke(T1 t1, T2 t2, T3 t3, T4 t4);


    /**
     * Invokes the delegate asynchronously.
     *
     * @return Asynchronous result.
     */
    public AsyncResult2 invokeAsync(final T1 first, final T2 second, final T3 third,
                                   final T4 fourth, AsyncCallback2 callback, Object state) {
        // All four arguments are captured as finals and handed to invoke when the task runner
        // executes the work item; no result is pushed, because invoke returns nothing.
        return AsyncRunner.begin(new AsyncWorkItem(this, callback, state) {
            @Override
            public void execute() {
                Action4.this.invoke(first, second, third, fourth);
            }
        });
    }

    /**
     * This ends a call begun by invokeAsync through AsyncRunner.end and starts no new work itself.
     */
    public void schedule(AsyncResult2 asyncResult) {
        AsyncRunner.end(this, asyncResult);
    }
}
