package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB grayscale 24 bbp converter.
 */
public class Rgb24ToGrayscaleConverter extends ColorConverter {

    private static final int SampleSize = 3;
    private static final int ByteMask = 31;

    /**
     * Initializes a new instance of the Rgb24ToGrayscaleConverter class.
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
    public Rgb24ToGrayscaleConverter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
            Rectangle area, PixelDataFormat destFormat, int destStride) {
        super(sourceX, sourceY, sourceStride, sourceFormat, area.Clone(), destFormat, destStride);
    }

    /**
     * The convert function.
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
            // One output byte is written per pixel, so each destination row needs only y bytes.
            sourceIndex = startIndex + LineSize * i;
            offset = i * stride + startDestinationIndex;

            destinationIndex = sourceIndex;

            for (int j = 0; j < y; j++) {
                red = sourceArray[destinationIndex++];
                green = sourceArray[destinationIndex++];
                blue = sourceArray[destinationIndex++];
                // The third byte gets weight 0.2126 and the first 0.0722, so the source is read as
                // B, G, R. The weights sum to 1, and the cast truncates the fraction: bytes 0, 0,
                // 255 give 54.
                destArray[offset++] = (byte) (0.2126 * (blue & 0xFF) + 0.7152 * (green & 0xFF) + 0.0722 * (red & 0xFF));
            }
        }
    }
}
