/*
 * Expands gray-plus-alpha pixels into four bytes each: the gray value three times, then 0xFF. Rows
 * are addressed through sourceLineSize and destinationStride, so row padding is skipped.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;

class GrayAlphaToArgb extends ColorConverterBase {

    private static final int SOURCE_PIXEL_SIZE = 2;

    @Override
    protected void convertLine(
            byte[] source,
            int sourceStart,
            int y,
            int width,
            int height,
            byte[] destination,
            int destinationStart,
            int destinationStride
    ) {
        int sourceRowStart;
        for (int row = 0; row < height; ++row) {
            sourceRowStart = sourceStart + sourceLineSize * row;
            int destOffset = row * destinationStride + destinationStart;
            int sourceOffset = sourceRowStart;
            for (int i = 0; i < width; ++i) {
                byte grayCol = source[sourceOffset];
                destination[destOffset++] = grayCol;
                destination[destOffset++] = grayCol;
                destination[destOffset++] = grayCol;
                // The output is always opaque. The source alpha byte is stepped over by
                // SOURCE_PIXEL_SIZE and never read, so {0x40, 0x10} becomes {0x40, 0x40, 0x40,
                // 0xFF}.
                destination[destOffset++] = (byte) 0xFF;
                sourceOffset += SOURCE_PIXEL_SIZE;
            }
        }
    }

}
