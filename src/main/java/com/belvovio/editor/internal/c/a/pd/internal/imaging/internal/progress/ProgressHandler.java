package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress;

import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;

/**
 * Keeps the progress event handler given to visit, and reports it through getProgressEventHandler (the loaders
 * that pass themselves to the pixel loaders as the progress owner).
 */
public interface ProgressHandler extends ProgressOptions {

    void visit(ProgressEventHandler progressHandler);
}
