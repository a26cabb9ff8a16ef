/*
 * Writes each byte of the whole source array as Y, followed by -128 for both Cb and Cr. That value
 * is 128 unsigned, the neutral chroma level, and each source byte yields three destination bytes.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;

class GrayToYCbCr extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] source, int sourceStart, int y, int width, int height, byte[] destination,
                               int destinationStart, int destinationStride) {
        for (int i = 0, d = 0; i < source.length; ++i, d += 3) {
            destination[d] = source[i];
            destination[d + 1] = -128;
            destination[d + 2] = -128;
        }
    }

}
