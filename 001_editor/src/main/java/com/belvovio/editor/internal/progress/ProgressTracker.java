/*
 * Pairs a progress callback with a ProgressEventHandlerInfo created for a maximum value and
 * exposes it as a ProgressInfoProvider, so the ProgressUtils helpers can also advance or raise
 * events on it.
 */
package com.belvovio.editor.internal.progress;

import com.belvovio.editor.internal.common.api.drawing.internal.annotations.InterfaceImpl;
import com.belvovio.editor.internal.common.api.drawing.progressmanagement.EventType;
import com.belvovio.editor.internal.common.api.drawing.progressmanagement.ProgressEventHandlerInfo;

/**
 * A class that monitors progress.
 */
public class ProgressTracker implements ProgressInfoProvider {
    private final ProgressEventHandlerInfo handlerInfo;

    private ProgressTracker(int maxValue, ProgressCallback callback) {
        this.handlerInfo = ProgressEventHandlerInfo.create(maxValue);
        this.handlerInfo.setProgressHandler(callback.getProgressEventHandler());
    }

    @Override
    @InterfaceImpl
    public final ProgressEventHandlerInfo getProgressEventHandlerInfo() {
        return handlerInfo;
    }

    /**
     * Gives null, not a tracker, for a null callback, so callers must check the result before
     * using it.
     */
    public static ProgressTracker create(int maxValue, ProgressCallback callback) {
        if (callback == null) {
            return null;
        }

        return new ProgressTracker(maxValue, callback);
    }

    /**
     * Raises event.
     *
     * @param eventType Event type.
     */
    public final void raiseEvent(EventType eventType) {
        // The boolean result of raiseProgressChanged is dropped here.
        this.handlerInfo.raiseProgressChanged(eventType);
    }
}
