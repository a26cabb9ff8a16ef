/*
 * Gives running work a view of cancellation and a way to report progress: isCanceled reads the
 * shared InterruptMonitor, and progress reports go to the ProgressInfoProvider through
 * ProgressUtils.
 */
package com.belvovio.editor.internal.asynctasks;

import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.progress.ProgressInfoProvider;
import com.belvovio.editor.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;

public class CancellableTaskState implements IAsyncTaskState {
    private final InterruptMonitor monitor;
    private final ProgressInfoProvider progressReporter;
    /**
     * Volatile, so a thread other than the one reporting sees the latest stage.
     */
    private volatile EventType progress;

    public CancellableTaskState(InterruptMonitor monitor, ProgressInfoProvider progressReporter) {
        this.monitor = monitor;
        this.progressReporter = progressReporter;
    }

    @Override
    public final boolean isCanceled() {
        return this.monitor.isInterrupted();
    }

    @Override
    public final EventType getProgress() {
        return this.progress;
    }

    @Override
    public final void indicateProgress(EventType value) {
        try {
            ProgressUtils.raiseEvent(this.progressReporter, value);
        } finally {
            // Recorded in finally, so the stage is kept even when raising the event throws.
            this.progress = value;
        }
    }

    @Override
    public final void incrementProgressMaxValue(int value) {
        ProgressUtils.addMaxValue(this.progressReporter, value);
    }
}
