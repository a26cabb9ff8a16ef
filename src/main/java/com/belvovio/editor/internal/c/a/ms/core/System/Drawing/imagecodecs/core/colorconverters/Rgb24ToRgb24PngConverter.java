/*
 * Copies y three-byte pixels per row with the first and third bytes swapped, producing the same
 * bytes as Rgb24PngToRgb24Converter. Source rows start LineSize apart from startIndex, and
 * destination rows start destStride apart from startDestinationIndex.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24ToRgb24PngConverter extends ColorConverter {
    private static final int SampleSize = 3;

    public Rgb24ToRgb24PngConverter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
            Rectangle area, PixelDataFormat destFormat, int destStride) {
        super(sourceX, sourceY, sourceStride, sourceFormat, area.Clone(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourceArray, int startIndex, int x, int y, int height, byte[] destArray,
            int startDestinationIndex, int destStride) {
        int sourceIndex;
        int offset;
        byte red;
        byte green;
        byte blue;
        int destinationIndex;

        for (int i = 0; i < height; i++) {
            sourceIndex = startIndex + LineSize * i;
            offset = i * destStride + startDestinationIndex;
            destinationIndex = sourceIndex;

            for (int j = 0; j < y; j++) {
                red = sourceArray[destinationIndex++];
                green = sourceArray[destinationIndex++];
                blue = sourceArray[destinationIndex++];
                // For example, source 10, 20, 30 is written as 30, 20, 10. Bytes past y times
                // three in each destination row are not touched.
                destArray[offset++] = blue;
                destArray[offset++] = green;
                destArray[offset++] = red;
            }
        }
    }
}
