/*
 * Writes each byte of the whole source array followed by an opaque 0xFF, starting at destination
 * index 0, so the destination needs twice the source length.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;

class GrayToGrayAlpha extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] source, int sourceStart, int y, int width, int height, byte[] destination,
                               int destinationStart, int destinationStride) {
        for (int i = 0, d = 0; i < source.length; ++i, d += 2) {
            destination[d] = source[i];
            destination[d + 1] = (byte) 0xFF;
        }
    }

}
