/*
 * Adds calls for a single finished row or nRows rows to IBufferProcessor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

public interface IAdvancedBufferProcessor extends IBufferProcessor {
    /// Finish line.

    void finishRow();

    void finishRows(int nRows);
}
