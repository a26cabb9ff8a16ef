package com.belvovio.editor.internal.progress;

import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;

/**
 * Supplies the progress event handler (null when no progress is reported) and the user state
 * that loaders pass on with each event. ProgressTracker binds its event to this handler.
 */
public interface ProgressCallback {
    ProgressEventHandler getProgressEventHandler();

    Object getUserState();
}
