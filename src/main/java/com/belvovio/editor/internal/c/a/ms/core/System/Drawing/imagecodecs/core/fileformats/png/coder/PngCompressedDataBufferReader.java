/*
 * Adapts a byte array to IBufferReader. Each readBuffer call reports the stored array itself and
 * its length.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferReaderResult;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IBufferReader;

/**
 * Buffer reader that hands out the whole compressed data in one buffer.
 */
class PngCompressedDataBufferReader implements IBufferReader {
    private final byte[] compressedData;

    public PngCompressedDataBufferReader(byte[] compressedData) {
        this.compressedData = compressedData;
    }

    /**
     * Result is 0 on success. If a RuntimeException occurs, Result becomes 2 and ErrorMessage
     * holds the exception text; for example, a null array makes the length access throw
     * NullPointerException.
     */
    public BufferReaderResult readBuffer() {
        BufferReaderResult result = new BufferReaderResult();

        try {
            result.BufferLength = this.compressedData.length;
            result.Buffer = this.compressedData;

            result.Result = 0;
        } catch (RuntimeException ex) {
            result.ErrorMessage = ex.toString();
            result.Result = 2;
        }

        return result;
    }
}
