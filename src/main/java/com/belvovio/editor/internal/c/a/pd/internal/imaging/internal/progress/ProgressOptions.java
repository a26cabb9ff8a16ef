package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress;

import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;

/**
 * Options that carry a progress event handler (null when no progress is reported).
 */
public interface ProgressOptions {

    ProgressEventHandler getProgressEventHandler();
}
