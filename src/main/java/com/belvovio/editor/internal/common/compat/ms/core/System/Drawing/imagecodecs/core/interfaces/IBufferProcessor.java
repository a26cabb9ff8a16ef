/*
 * Declares one callback that is handed a byte array together with an int count.
 */
package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

public interface IBufferProcessor
{
    void processBuffer(byte[] buffer, int count);
}
