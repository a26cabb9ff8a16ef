/*
 * Expands each three-byte source pixel into four destination bytes by reversing the color bytes
 * and appending 0xFF. Source rows advance by LineSize and destination rows by destStride,
 * independently. Only y times four bytes of each destination row are written.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24PngToRgb32Converter extends ColorConverter {
    private static final int SampleSize = 3;

    public Rgb24PngToRgb32Converter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
            Rectangle area, PixelDataFormat destFormat, int destStride) {
        super(sourceX, sourceY, sourceStride, sourceFormat, area.Clone(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourceArray, int startIndex, int x, int y, int height, byte[] destArray,
            int startDestinationIndex, int destStride) {

        int sourceIndex;
        int offset;
        int destinationIndex;
        byte red;
        byte green;
        byte blue;

        for (int i = 0; i < height; i++) {
            sourceIndex = startIndex + LineSize * i;
            offset = i * destStride + startDestinationIndex;
            destinationIndex = sourceIndex;

            for (int j = 0; j < y; j++) {
                red = sourceArray[destinationIndex++];
                green = sourceArray[destinationIndex++];
                blue = sourceArray[destinationIndex++];
                // For example, source 10, 20, 30 is written as 30, 20, 10, 255. The fourth byte is
                // constant, so no source information is kept in it.
                destArray[offset++] = blue;
                destArray[offset++] = green;
                destArray[offset++] = red;
                destArray[offset++] = (byte) 0xFF;
            }
        }
    }
}
