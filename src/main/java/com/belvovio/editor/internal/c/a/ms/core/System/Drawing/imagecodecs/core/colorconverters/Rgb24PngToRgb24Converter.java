/*
 * Copies y three-byte pixels per row from source to destination, swapping the first and third
 * bytes of each pixel. Source rows are LineSize apart and destination rows destStride apart, each
 * counted from its own start index. Destination bytes past y times three in a row are left
 * untouched.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24PngToRgb24Converter extends ColorConverter {
    private static final int SampleSize = 3;

    public Rgb24PngToRgb24Converter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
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
                // The byte read third is written first. For example, source 10, 20, 30 becomes 30,
                // 20, 10.
                destArray[offset++] = blue;
                destArray[offset++] = green;
                destArray[offset++] = red;
            }
        }
    }
}
