/*
 * Reduces each three-byte source pixel to a 16-bit value with five bits per channel and writes it
 * as two bytes, low byte first. Each source row starts at startIndex plus LineSize times the row
 * number. Each destination row starts at startDestinationIndex plus the row number times stride.
 * Each row converts y pixels.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24PngToRgb16Converter extends ColorConverter {
    private static final int SampleSize = 3;
    private static final int ByteMask = 31;

    public Rgb24PngToRgb16Converter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
            Rectangle area, PixelDataFormat destFormat, int destStride) {
        super(sourceX, sourceY, sourceStride, sourceFormat, area.Clone(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourceArray, int startIndex, int x, int y, int height, byte[] destArray,
            int startDestinationIndex, int stride) {
        int sourceIndex;
        int offset;
        int destinationIndex;
        double red;
        double green;
        double blue;
        int redVal;
        int greenVal;
        int blueVal;
        int pixel;

        for (int i = 0; i < height; i++) {
            sourceIndex = startIndex + LineSize * i;
            offset = i * stride + startDestinationIndex;
            destinationIndex = sourceIndex;

            for (int j = 0; j < y; j++) {
                // Dividing by 8.2258... and adding 0.5 rounds 0..255 onto 0..31. For example, 255
                // gives 31.5, kept as 31, and 128 gives about 16.06, kept as 16.
                red = ((sourceArray[destinationIndex++] & 0xFF) / 8.225806451612904) + 0.5;
                redVal = (ByteMask & (int) red);

                green = ((sourceArray[destinationIndex++] & 0xFF) / 8.225806451612904) + 0.5;
                greenVal = (ByteMask & (int) green);

                blue = ((sourceArray[destinationIndex++] & 0xFF) / 8.225806451612904) + 0.5;
                blueVal = (ByteMask & (int) blue);

                // The third source byte fills bits 0 to 4, the second bits 5 to 9 and the first
                // bits 10 to 14, so bit 15 is always clear.
                pixel = (blueVal) | (greenVal << 5) | (redVal << 10);
                destArray[offset++] = (byte) (pixel & 0xFF);
                destArray[offset++] = (byte) ((pixel & 0xFF00) >> 8);
            }
        }
    }
}
