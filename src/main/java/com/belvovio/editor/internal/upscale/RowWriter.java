package com.belvovio.editor.internal.upscale;

/**
 * Receives a row of samples.
 */
public interface RowWriter {
    /**
     * Called with one row of samples and its row index.
     */
    void writeRow(short[] data, int row);
}
