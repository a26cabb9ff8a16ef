/*
 * Contract for a disposable background task that also serves as an IAsyncResult. It is started
 * with or without a priority, stopped by cancel or abort, and reports state, progress, errors and
 * result through getters or callbacks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;

public interface IAsyncTask extends Disposable, IAsyncResult {
    boolean isBusy();

    boolean isCanceled();

    boolean isFaulted();

    Throwable getError();

    AsyncTaskProgress getProgress();

    Object getResult();

    void runAsync();

    void runAsync(int priority);

    void cancel();

    void abort();

    void setProgressCallback(ProgressCallback callback);

    void setCompleteCallback(CompleteCallback callback);
}
