package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB24 to RGB16 converter.
 */
public class Rgb24ToRgb16Converter extends ColorConverter {

    /// <summary>
    /// The RGB sample length.
    /// </summary>
    private static final int SampleSize = 3;

    /// <summary>
    /// The byte mask.
    /// </summary>
    private static final int ByteMask = 31;

    /**
     * Initializes a new instance of the Rgb24ToRgb16Converter class.
     *
     * @param sourceX           The start source X
     * @param sourceY           The start source Y
     * @param sourceStride      The source stride
     * @param sourceFormat      The source pixel format
     * @param area              The source area to convert
     * @param destFormat        The destination format
     * @param destStride        The destination stride
     *
     */
    public Rgb24ToRgb16Converter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
            Rectangle area, PixelDataFormat destFormat, int destStride) {
        super(sourceX, sourceY, sourceStride, sourceFormat, area.Clone(), destFormat, destStride);
    }

    /**
     * The convert.
     *
     * @param sourceArray         The source array of pixel data.
     * @param startIndex          The start source index.
     * @param x                   The source X.
     * @param y                   The source Y.
     * @param height              The source height.
     * @param destArray           The destination array.
     * @param startDestinationIndex The start destination index.
     * @param stride              The stride.
     *
     */
    @Override
    protected void convert(byte[] sourceArray, int startIndex, int x, int y, int height, byte[] destArray,
            int startDestinationIndex, int stride) {
        int sourceIndex;
        int offset;
        int pixel;

        for (int i = 0; i < height; i++) {
            sourceIndex = startIndex + LineSize * i;
            offset = i * stride + startDestinationIndex;

            for (int j = 0; j < y; j++) {
                // The index is recomputed from j, so each pixel starts exactly three bytes after
                // the previous one.
                int srcIndex = sourceIndex + j * SampleSize;

                // 8.2258... is 255/31. Adding 0.5 before truncating rounds to the nearest of 32
                // levels, so 200 gives 24.81 -> 24.
                double red = ((sourceArray[srcIndex++] & 0xFF) / 8.225806451612904) + 0.5;
                // The rounded value never exceeds 31 (255 gives 31.5), so the mask does not change
                // it.
                int redVal = ByteMask & (int) red;

                double green = ((sourceArray[srcIndex++] & 0xFF) / 8.225806451612904) + 0.5;
                int greenVal = ByteMask & (int) green;

                double blue = ((sourceArray[srcIndex] & 0xFF) / 8.225806451612904) + 0.5;
                int blueVal = ByteMask & (int) blue;

                // The first byte goes to bits 0-4, the second to 5-9 and the third to 10-14. Bit
                // 15 is always 0.
                pixel = redVal | (greenVal << 5) | (blueVal << 10);
                // Stored little-endian, so white, 0x7FFF, is written as 0xFF then 0x7F.
                destArray[offset++] = (byte) (pixel & 0xFF);
                destArray[offset++] = (byte) ((pixel & 0xFF00) >> 8);
            }
        }
    }
}
