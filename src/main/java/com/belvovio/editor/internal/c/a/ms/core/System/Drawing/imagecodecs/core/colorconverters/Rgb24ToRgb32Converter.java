package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB24 to RGB32 converter
 */
public class Rgb24ToRgb32Converter extends ColorConverter {
    /**
     * The RGB sample size
     */
    private static final int SampleSize = 3;

    /**
     * Initializes a new instance of the Rgb24ToRgb32Converter class.
     *
     * @param sourceX           The start source X
     * @param sourceY           The start source Y
     * @param sourceStride      The source stride
     * @param sourceFormat      The source pixel format to convert from
     * @param area              The source area to convert
     * @param destFormat        The destination format
     * @param destStride        The destination stride
     *
     */
    public Rgb24ToRgb32Converter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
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
        int destinationIndex;
        byte red;
        byte green;
        byte blue;

        for (int i = 0; i < height; i++) {
            sourceIndex = startIndex + LineSize * i;
            // Destination rows step by the stride parameter and need 4*y bytes each.
            offset = i * stride + startDestinationIndex;

            for (int j = 0; j < y; j++) {
                // Recomputed for every pixel rather than carried over, so it does not depend on
                // the post-increments below.
                destinationIndex = sourceIndex + j * SampleSize;
                red = sourceArray[destinationIndex++];
                green = sourceArray[destinationIndex++];
                blue = sourceArray[destinationIndex];
                // The byte order is copied unchanged and an opaque 0xFF fourth byte is appended.
                destArray[offset++] = red;
                destArray[offset++] = green;
                destArray[offset++] = blue;
                destArray[offset++] = (byte) 0xFF;
            }
        }
    }
}
