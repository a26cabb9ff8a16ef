/*
 * View a running body uses to poll cancellation and post progress.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask;

public interface IAsyncTaskState {
    boolean isCanceled();

    AsyncTaskProgress getProgress();

    void setProgress(int progressPercentage);
}
