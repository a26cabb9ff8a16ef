package com.belvovio.editor.internal.c.a.pd.internal.delegates;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Represents a delegate receiving two parameters and does not return a result.
 *
 * @param <T1> First parameter of the delegate target.
 * @param <T2> Second parameter of the delegate target.
 */
public abstract class Action2<T1, T2> extends MulticastDelegate2 {

    /**
     * Invokes delegate target.
     *
     * @param t1 First parameter.
     * @param t2 Second parameter.
     */
    public abstract void invoke(T1 t1, T2 t2);


    /**
     * Invokes the delegate asynchronously.
     *
     * @return Asynchronous result.
     */
    public AsyncResult2 invokeAsync(final T1 first, final T2 second, AsyncCallback2 callback, Object state) {
        // Both arguments are captured as finals and passed to invoke when the task runner executes
        // the work item; nothing is pushed as a result.
        return AsyncRunner.begin(new AsyncWorkItem(this, callback, state) {
            @Override
            public void execute() {
                Action2.this.invoke(first, second);
            }
        });
    }

    /**
     * This ends a call started by invokeAsync through AsyncRunner.end; it starts no new work.
     */
    public void schedule(AsyncResult2 asyncResult) {
        AsyncRunner.end(this, asyncResult);
    }
}
