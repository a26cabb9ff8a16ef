/*
 * Writes every byte of the whole source array, from index 0, as a float of its unsigned value into
 * four destination bytes through ByteConverter2.writeFloat. For example, 0xFF becomes 255.0f, so
 * the destination needs four times the source length.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;
import com.belvovio.editor.internal.pixels3.ByteConverter2;

public class ByteToFloat32 extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] source, int sourceStart, int y, int width, int height,
                               byte[] destination, int destinationStart, int destinationStride) {

        for (int r = 0, d = 0; r < source.length; ++r, d += 4) {
            ByteConverter2.writeFloat((float) (source[r] & 0xFF), destination, d);
        }
    }

}
