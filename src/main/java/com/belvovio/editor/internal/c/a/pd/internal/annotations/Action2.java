package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 Encapsulates a method that takes two parameters and does not return a value.
 */
public abstract class Action2<T1, T2> extends AsyncTask {
    /**
     * Invokes the encapsulated method.
     */
    public abstract void invoke(T1 arg1, T2 arg2);

    /**
     * Begins an asynchronous invocation with the given arguments.
     *
     * @param    arg1        The arg1 param
     * @param    arg2        The arg2 param
     * @param    userCallback        The user callback
     * @param    userState    The user state
     * @return    AsyncResult instance
     */
    public AsyncResult2 schedule(T1 arg1, T2 arg2, AsyncCallback2 userCallback, Object userState) {
        // Unlike the higher arities, this method is not final, so subclasses may override how the
        // call is scheduled. Both arguments are captured by reference.
        return AsyncRunner.beginInvoke(new AsyncWorkItem(this, userCallback, userState) {
            @Override
            public void execute() {
                // The qualified Action2.this targets the enclosing action, not the AsyncCall
                // instance.
                Action2.this.invoke(arg1, arg2);
            }
        });
    }

    /**
     * Ends the asynchronous invocation.
     *
     * @param    task        The task param
     */
    public void post(AsyncResult2 task) {
        // Not final either, so a subclass may change how the call is ended. It passes this action
        // with the result.
        AsyncRunner.endInvoke(this, task);
    }
}
