package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.threading.TaskRunner;

public abstract class AsyncOperation extends MulticastDelegate2 {

    public abstract void execute(Object data, EventArgs result);

    /**
     * Runs execute(data, result) as a task through TaskRunner, handing callBack and state to that
     * task. Pass the returned handle to endInvoke.
     */
    public final AsyncResult2 beginInvoke(final Object data, final EventArgs result, Action callBack, Object state) {
        return TaskRunner.beginInvoke(new AsyncTask(AsyncOperation.this, callBack, state) {
            @Override
            public void run() {
                AsyncOperation.this.execute(data, result);
            }
        });
    }

    public final void endInvoke(AsyncResult2 action) {
        TaskRunner.endInvoke(AsyncOperation.this, action);
    }
}
