/*
 * Listener that receives each reported progress value as a percentage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.asynctask;

public interface ProgressCallback {
    void progress(int progressPercentage);
}
