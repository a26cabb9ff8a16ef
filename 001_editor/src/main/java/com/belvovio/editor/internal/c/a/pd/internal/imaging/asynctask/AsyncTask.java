/*
 * Static factory that wraps a body in an IAsyncTask, picking the action-based or function-based
 * task by which overload the argument type selects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks.ActionAsyncTask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks.FuncAsyncTask;

public final class AsyncTask {

    public static IAsyncTask create(AsyncTaskAction action) {
        return new ActionAsyncTask(action);
    }

    public static IAsyncTask create(AsyncTaskFunc func) {
        return new FuncAsyncTask(func);
    }
}
