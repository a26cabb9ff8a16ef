/*
 * Task body with no result, given state for cancellation and progress.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask;

public interface AsyncTaskAction {
    void run(IAsyncTaskState reporter);
}
