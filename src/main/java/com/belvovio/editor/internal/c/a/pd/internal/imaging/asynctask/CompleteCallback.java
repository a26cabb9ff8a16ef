/*
 * Completion notice for a task, with its canceled flag and any error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask;

public interface CompleteCallback {
    void run(IAsyncTask task, boolean isCanceled, Throwable error);
}
