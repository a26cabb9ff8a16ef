/*
 * Extends the byte-buffer callback with notices that one row, or a given count of rows, is
 * finished.
 */
package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

public interface IAdvancedBufferProcessor extends IBufferProcessor
{
    void finishRow();

    void finishRows(int count);
}
