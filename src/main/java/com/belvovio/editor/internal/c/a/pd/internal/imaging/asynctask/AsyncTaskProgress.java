/*
 * Fixed snapshot of a task's progress, holding a percentage and an elapsed duration built from
 * ticks or from a TimeSpan2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

public class AsyncTaskProgress {
    public final int ProgressPercentage;
    public final TimeSpan2 Duration = new TimeSpan2();

    /**
     * duration is a tick count, converted with TimeSpan2.fromTicks before delegating.
     */
    public AsyncTaskProgress(int progressPercentage, long duration) {
        this(progressPercentage, TimeSpan2.fromTicks(duration));
    }

    AsyncTaskProgress(int progressPercentage, TimeSpan2 duration) {
        // Duration is final and preallocated, so the value is written into it with copyTo rather
        // than assigned.
        duration.copyTo(this.Duration);
        this.ProgressPercentage = progressPercentage;
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask.AsyncTaskProgress create(int progressPercentage, TimeSpan2 duration) {
        return new AsyncTaskProgress(progressPercentage, duration);
    }
}
