package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEvent;

/**
 * Receives the progress of a long-running load or save; load and save options carry one, and
 * ProgressEvent chains several into one handler.
 */
public abstract class ProgressEventHandler extends MulticastDelegate {
    public abstract void invoke(ProgressEvent eventArgs);
}
