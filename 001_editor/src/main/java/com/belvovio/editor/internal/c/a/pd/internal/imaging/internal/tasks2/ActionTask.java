/*
 * Runs an AsyncWorker as the body of an AsyncTask2 whose result is always null, while the base
 * class drives the lifecycle and supplies the TaskContext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.AsyncWorker;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.TaskContext;

public class ActionTask extends AsyncTask2 {
    private final AsyncWorker action;

    /**
     * A null action is rejected here, at construction, rather than failing later on the worker
     * thread.
     */
    public ActionTask(AsyncWorker taskAction) {
        if (taskAction == null) {
            throw new ArgumentNullException("taskAction", "task action is null.");
        }
        action = taskAction;
    }

    @Override
    protected Object computeResult() {
        return null;
    }

    @Override
    protected void execute(TaskContext context) {
        // Locking on the action object means that one AsyncWorker shared by several tasks runs
        // inside only one of them at a time.
        synchronized (action) {
            action.run(context);
        }
    }
}
