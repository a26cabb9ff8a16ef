/*
 * Serves as the TaskContext handed to a task's execute. Cancellation is read from a shared
 * ThreadCancelFlag, and progress is forwarded through ProgressUtils to a ProgressReporter, which
 * AsyncTask2 passes as itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressReporter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.TaskContext;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;

public class TaskProgressReporter implements TaskContext {
    private final ThreadCancelFlag cancelSource;
    private final ProgressReporter progressSink;
    /**
     * Volatile, so the last value set on the worker thread is visible to other threads that call
     * getProgress.
     */
    private volatile ProgressEventType progress;

    public TaskProgressReporter(ThreadCancelFlag cancelFlag, ProgressReporter progressReporter) {

        this.cancelSource = cancelFlag;
        this.progressSink = progressReporter;
    }

    @Override
    public final boolean isCanceled() {

        return cancelSource.isCancelled();
    }

    @Override
    public final ProgressEventType getProgress() {

        return progress;
    }

    @Override
    public final void indicateProgress(ProgressEventType progressValue) {

        // The field is updated in finally, so getProgress shows the new value even when reporting
        // throws.
        try {
            ProgressUtils.reportProgress(progressSink, progressValue);
        } finally {
            this.progress = progressValue;
        }
    }

    @Override
    public final void incrementProgressMaxValue(int value) {

        // The amount is forwarded to ProgressUtils.addProgress; nothing is kept here.
        ProgressUtils.addProgress(progressSink, value);
    }
}
