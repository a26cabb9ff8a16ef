package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 Encapsulates a method that takes three parameters and does not return a value.
 */
public abstract class Action3<T1, T2, T3> extends AsyncTask {
    /**
     * Invokes the encapsulated method.
     */
    public abstract void invoke(T1 arg1, T2 arg2, T3 arg3);

    /**
     * Begins an asynchronous invocation with the given arguments.
     *
     * @param    arg1        The arg1 param
     * @param    arg2        The arg2 param
     * @param    arg3        The arg3 param
     * @param    userCallback        The user callback
     * @param    userState    The user state
     * @return    AsyncResult instance
     */
    public AsyncResult2 schedule(T1 arg1, T2 arg2, T3 arg3, AsyncCallback2 userCallback, Object userState) {
        // This method is not final, unlike Action6 and above, so subclasses may override
        // scheduling. All three arguments are captured by reference.
        return AsyncRunner.beginInvoke(new AsyncWorkItem(this, userCallback, userState) {
            @Override
            public void execute() {
                // The qualified Action3.this targets the enclosing action, not the AsyncCall.
                Action3.this.invoke(arg1, arg2, arg3);
            }
        });
    }

    /**
     * Ends the asynchronous invocation.
     *
     * @param    task        The task param
     */
    public void post(AsyncResult2 task) {
        // Not final, so subclasses may override it. It ends the call by passing this action with
        // the result.
        AsyncRunner.endInvoke(this, task);
    }
}
