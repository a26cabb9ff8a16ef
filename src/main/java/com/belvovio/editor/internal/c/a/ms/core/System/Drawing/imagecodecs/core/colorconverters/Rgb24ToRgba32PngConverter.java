/*
 * Widens each three-byte source pixel to four bytes by reversing the three color bytes and
 * appending 0xFF. Source rows advance by LineSize and destination rows by destStride. Each row
 * converts y pixels.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24ToRgba32PngConverter extends ColorConverter {
    private static final int SampleSize = 3;

    public Rgb24ToRgba32PngConverter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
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

                // For example, source 10, 20, 30 becomes 30, 20, 10, 255, the same layout
                // Rgb24PngToRgb32Converter produces. Each destination row therefore takes y times
                // four bytes.
                destArray[offset++] = blue;
                destArray[offset++] = green;
                destArray[offset++] = red;
                destArray[offset++] = (byte) 0xFF;
            }
        }
    }
}
