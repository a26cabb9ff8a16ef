/*
 * Binds one ProgressEvent, created from an event id, to the handler taken from a ProgressOptions
 * object, and exposes it through ProgressSource. Instances come only from create, which yields
 * null when no options are given; reportProgress then forwards each event type to that event.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEvent;

public class ProgressTracker implements ProgressSource {
    private final ProgressEvent progressInfo;

    /**
     * The handler is registered before the tracker is returned, so every
     * getProgressEventHandlerInfo call sees the same event with it already registered.
     */
    private ProgressTracker(int progrerssEventID, ProgressOptions recievedObj) {
        this.progressInfo = ProgressEvent.create(progrerssEventID);
        this.progressInfo.registerHandler(recievedObj.getProgressEventHandler());
    }

    @Override
    @CollectionMarker
    public final ProgressEvent getProgressEventHandlerInfo() {
        return this.progressInfo;
    }

    /**
     * Callers must handle a null result; the ProgressUtils methods taking a ProgressSource accept
     * it and just return false.
     */
    public static ProgressTracker create(int progrerssEventID, ProgressOptions recievedObj) {
        if (recievedObj == null) {
            return null;
        }
        return new ProgressTracker(progrerssEventID, recievedObj);
    }

    /**
     * Discards the addHandler result, unlike ProgressUtils.reportProgress, which passes it back.
     */
    public final void reportProgress(ProgressEventType eventType) {
        this.progressInfo.addHandler(eventType);
    }
}
