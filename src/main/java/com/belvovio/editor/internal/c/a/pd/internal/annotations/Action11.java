package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 Encapsulates a method that takes eleven parameters and does not return a value.
 */
public abstract class Action11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> extends AsyncTask {
    /**
     * Invokes the encapsulated method.
     */
    public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8, T9 arg9, T10 arg10, T11 arg11);

    /**
     * Begins an asynchronous invocation with the given arguments.
     *
     * @param    arg1        The arg1 param
     * @param    arg2        The arg2 param
     * @param    arg3        The arg3 param
     * @param    arg4        The arg4 param
     * @param    arg5        The arg5 param
     * @param    arg6        The arg6 param
     * @param    arg7        The arg7 param
     * @param    arg8        The arg8 param
     * @param    arg9        The arg9 param
     * @param    arg10        The arg10 param
     * @param    arg11        The arg11 param
     * @param    userCallback        The user callback
     * @param    userState    The user state
     * @return    AsyncResult instance
     */
    public final AsyncResult2 schedule(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8, T9 arg9, T10 arg10, T11 arg11, AsyncCallback2 userCallback, Object userState) {
        // The eleven arguments are captured by reference, not copied, when schedule is called.
        // Changes to those objects before execute runs are seen by invoke. The AsyncCall carries
        // this action, the callback and the state object.
        return AsyncRunner.beginInvoke(new AsyncWorkItem(this, userCallback, userState) {
            @Override
            public void execute() {
                // The qualified Action11.this targets the enclosing action rather than the
                // anonymous AsyncCall. Argument order must match the invoke signature.
                Action11.this.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11);
            }
        });
    }

    /**
     * Ends the asynchronous invocation.
     *
     * @param    task        The task param
     */
    public final void post(AsyncResult2 task) {
        // Passes this action with the result, so the AsyncResult should come from this action's
        // own schedule.
        AsyncRunner.endInvoke(this, task);
    }
}
