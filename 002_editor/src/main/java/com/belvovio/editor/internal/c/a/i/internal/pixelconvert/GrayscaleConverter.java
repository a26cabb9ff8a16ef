/*
 * Passes single-byte samples straight through: each input byte is written unchanged, and
 * processBytes copies count bytes in one call. Nothing is buffered, so the pending count stays
 * zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

public class GrayscaleConverter extends PixelConverter {
    @Override
    public PixelDataFormat getPixelFormat() {
        return PixelDataFormat.Grayscale;
    }

    @Override
    public int processByte(byte input, byte[] output, int offset) {
        output[offset] = input;
        return 1;
    }

    @Override
    public int processBytes(byte[] input, byte[] output, int offset, int count) {
        // Input is always read from index 0; offset applies only to output.
        ArrayHelper.copy(input, 0, output, offset, count);
        return count;
    }
}
