package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress;

import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEvent;

/**
 * An object that owns a progress event: ProgressUtils grows its maximum, advances its step and
 * reports through it.
 */
public interface ProgressSource {
    /**
     * Gets the progress event of this object, or null when it reports no progress.
     */
    ProgressEvent getProgressEventHandlerInfo();
}
