package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB to GrayScaleAlpha color converter.
 */
public class Rgb32ToGrayscaleAlphaConverter extends ColorConverter {

    private static final int SampleSize = 4;

    /**
     * Initializes a new instance of the Rgb32ToGrayscaleAlphaConverter
     * class
     *
     * @param sourceOffset Converter's source offset.
     * @param destinationOffset Converter's destination offset.
     * @param destinationLineSize Converter's destination line size.
     * @param sourceDataFormat Color converter's source pixel data.
     * @param sourceRectangle Color converter's source rectangle.
     * @param destinationDataFormat Color converter's destination pixel data.
     * @param sourceLineSize Converter's source line size.
     */
    public Rgb32ToGrayscaleAlphaConverter(int sourceOffset, int destinationOffset, int destinationLineSize, PixelDataFormat sourceDataFormat, Rectangle sourceRectangle, PixelDataFormat destinationDataFormat, int sourceLineSize) {
        // Output is two bytes per pixel: gray, then alpha.
        super(sourceOffset, destinationOffset, destinationLineSize, sourceDataFormat, sourceRectangle.Clone(), destinationDataFormat, sourceLineSize);
    }

    @Override
    protected void convert(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize) {
        for (int currentRowIndex = 0; currentRowIndex < sourceRectangleHeight; currentRowIndex++) {
            // Each source row starts LineSize bytes after the previous one; destination rows are
            // destinationLineSize bytes apart.
            int currentRowSourceOffset = sourceOffset + LineSize * currentRowIndex;
            int currentRowDestOffset = destinationOffset + currentRowIndex * destinationLineSize;
            // Input is B, G, R, A, four bytes per pixel; sourceStride pixels per row.
            for (int currentColumnIndex = 0, sourceIndex = currentRowSourceOffset; currentColumnIndex < sourceStride; currentColumnIndex++) {
                byte b = source[sourceIndex++];
                byte g = source[sourceIndex++];
                byte r = source[sourceIndex++];

                // Skip the fourth (alpha) byte.
                sourceIndex++;

                // Luma weights 0.2126, 0.7152, 0.0722 sum to 1, so the result stays within 0..255;
                // it is truncated, not rounded, e.g. pure green gives 182.376, stored as 182.
                destination[currentRowDestOffset++] = (byte) (int) (0.2126D * (r & 0xFF) + 0.7152D * (g & 0xFF) + 0.0722D * (b & 0xFF));
                // Fully opaque alpha.
                destination[currentRowDestOffset++] = -1;
            }
        }

    }
}
