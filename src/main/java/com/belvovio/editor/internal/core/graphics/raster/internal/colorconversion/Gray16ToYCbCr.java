/*
 * Turns each two-byte gray sample into three bytes: its first byte becomes Y, and Cb and Cr are
 * both set to -128, which is 128 unsigned, the neutral chroma level.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;

class Gray16ToYCbCr extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] source, int sourceStart, int y, int width, int height, byte[] destination,
                               int destinationStart, int destinationStride) {
        for (int i = 0, d = 0; i < source.length; i += 2, d += 3) {
            destination[d] = source[i];
            destination[d + 1] = -128;
            destination[d + 2] = -128;
        }
    }

}
