/*
 * Expands each one-byte gray pixel into three equal red, green and blue bytes.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;

public class GrayToRgb extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] source, int sourceStart, int y, int width, int height,
                               byte[] destination, int destinationStart, int destinationStride) {
        for (int r = 0; r < height; ++r) {
            // Each row starts at sourceStart plus sourceLineSize per row in the source, and at
            // destinationStart plus destinationStride per row in the destination, so padding is
            // skipped.
            int s = sourceStart + sourceLineSize * r;
            int d = r * destinationStride + destinationStart;
            for (int c = 0; c < width; ++c, ++s) {
                byte colorVal = source[s];
                destination[d++] = colorVal; //r
                destination[d++] = colorVal; //g
                destination[d++] = colorVal; //b
            }
        }
    }

}
