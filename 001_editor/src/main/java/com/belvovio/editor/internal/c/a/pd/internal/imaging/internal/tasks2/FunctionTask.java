/*
 * Runs an AsyncInvoker as the body of an AsyncTask2 and keeps its return value as the task's
 * result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.AsyncInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.TaskContext;

public class FunctionTask extends AsyncTask2 {
    private final AsyncInvoker function;
    /**
     * Set on the worker thread by execute, and returned by getResult only after a run with no
     * cancel and no error.
     */
    private Object result;

    public FunctionTask(AsyncInvoker taskFunc) {
        if (taskFunc == null) {
            throw new ArgumentNullException("taskFunc", "task function is null.");
        }
        this.function = taskFunc;
    }

    @Override
    protected Object computeResult() {
        return result;
    }

    @Override
    protected void execute(TaskContext context) {
        // Locking on the function object means that one invoker shared by several tasks runs
        // inside only one of them at a time.
        synchronized (function) {
            result = function.invoke(context);
        }
    }

}
