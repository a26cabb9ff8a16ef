package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;

/**
 * Two source bytes per pixel become three. Rows are addressed through sourceLineSize and
 * destinationStride, so padding is skipped.
 */
class GrayAlphaToRgb extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] source, int sourceStart, int y, int width, int height, byte[] destination,
                               int destinationStart, int destinationStride) {
        for (int r = 0; r < height; ++r) {
            int s = sourceStart + sourceLineSize * r;
            int d = r * destinationStride + destinationStart;
            for (int c = 0; c < width; ++c, s += 2) {
                byte colorVal = source[s];
                // the alpha byte is skipped
                destination[d++] = colorVal; //r
                destination[d++] = colorVal; //g
                destination[d++] = colorVal; //b
            }
        }
    }

}
