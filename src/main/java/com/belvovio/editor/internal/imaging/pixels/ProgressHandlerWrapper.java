/*
 * Turns a progress callback, or the last handler recorded in an existing progress source, into a
 * new ProgressTracker for a given step count. Callers must be ready for null, which both factories
 * return when there is nothing to report to.
 */
package com.belvovio.editor.internal.imaging.pixels;

import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressTracker;

/**
 * Adapts a ProgressEventHandler to the ProgressOptions interface. Instances come only from the static factories.
 */
public final class ProgressHandlerWrapper implements ProgressOptions {
    private final ProgressEventHandler handler;

    private ProgressHandlerWrapper(ProgressEventHandler progressEventHandler) {
        this.handler = progressEventHandler;
    }

    @Override
    public ProgressEventHandler getProgressEventHandler() {
        return this.handler;
    }

    public static ProgressSource wrapHandler(int count, ProgressEventHandler callback) {
        // No callback means no tracking at all, rather than a tracker with an empty handler.
        if (callback == null) {
            return null;
        }

        return ProgressTracker.create(count, new ProgressHandlerWrapper(callback));
    }

    public static ProgressSource wrapHandlerInfo(int count, ProgressSource info) {
        // Both the source and its handler info must exist, and only the last handler in that info
        // is carried over to the new tracker.
        if (info == null || info.getProgressEventHandlerInfo() == null) {
            return null;
        }
        return ProgressTracker.create(count, new ProgressHandlerWrapper(info.getProgressEventHandlerInfo().getLastHandler()));

    }
}
