package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 Encapsulates a method that takes nine parameters and does not return a value.
 */
public abstract class Action9<T1, T2, T3, T4, T5, T6, T7, T8, T9> extends AsyncTask {
    /**
     * Invokes the encapsulated method.
     */
    public abstract void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8, T9 arg9);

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
     * @param    userCallback        The user callback
     * @param    userState    The user state
     * @return    AsyncResult instance
     */
    public final AsyncResult2 schedule(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6, T7 arg7, T8 arg8, T9 arg9, AsyncCallback2 userCallback, Object userState) {
        // The nine arguments are captured by reference, not copied, when schedule runs. Changes
        // made before execute are seen by invoke. The AsyncCall carries this action, the callback
        // and the state object.
        return AsyncRunner.beginInvoke(new AsyncWorkItem(this, userCallback, userState) {
            @Override
            public void execute() {
                // Action9.this names the enclosing action rather than the anonymous AsyncCall. The
                // arguments are forwarded in declared order.
                Action9.this.invoke(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
            }
        });
    }

    /**
     * Ends the asynchronous invocation.
     *
     * @param    task        The task param
     */
    public final void post(AsyncResult2 task) {
        // Passes this action together with the AsyncResult, so the result should come from this
        // action's schedule.
        AsyncRunner.endInvoke(this, task);
    }
}
