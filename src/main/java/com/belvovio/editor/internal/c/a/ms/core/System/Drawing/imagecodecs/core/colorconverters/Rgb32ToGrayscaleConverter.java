package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB to GrayScale color converter.
 */
public class Rgb32ToGrayscaleConverter extends ColorConverter {

    private static final int SampleSize = 4;

    /**
     * Initializes a new instance of the Rgb32ToGrayscaleConverter class
     *
     * @param sourceOffset Converter's source offset.
     * @param destinationOffset Converter's destination offset.
     * @param destinationLineSize Converter's destination line size.
     * @param sourceDataFormat Color converter's source pixel data.
     * @param sourceRectangle Color converter's source rectangle.
     * @param destinationDataFormat Color converter's destination pixel data.
     * @param sourceLineSize Converter's source line size.
     */
    public Rgb32ToGrayscaleConverter(int sourceOffset, int destinationOffset, int destinationLineSize, PixelDataFormat sourceDataFormat, Rectangle sourceRectangle, PixelDataFormat destinationDataFormat, int sourceLineSize) {
        // Output is one gray byte per pixel with no alpha.
        super(sourceOffset, destinationOffset, destinationLineSize, sourceDataFormat, sourceRectangle.Clone(), destinationDataFormat, sourceLineSize);
    }

    @Override
    protected void convert(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize) {
        for (int currentRowIndex = 0; currentRowIndex < sourceRectangleHeight; currentRowIndex++) {
            // Each source row starts LineSize bytes after the previous one; destination rows are
            // destinationLineSize bytes apart.
            int currentRowSourceOffset = sourceOffset + LineSize * currentRowIndex;
            int currentRowDestOffset = destinationOffset + currentRowIndex * destinationLineSize;
            // Reads four bytes per pixel in B, G, R, A order for sourceStride pixels per row.
            for (int currentColumnIndex = 0, sourceIndex = currentRowSourceOffset; currentColumnIndex < sourceStride; currentColumnIndex++) {
                byte b = source[sourceIndex++];
                byte g = source[sourceIndex++];
                byte r = source[sourceIndex++];

                // Skip the fourth (alpha) byte.
                sourceIndex++;

                // The double is narrowed to int and then to byte, so the fraction is truncated and
                // values above 127 are stored as negative bytes, e.g. pure red gives 54.
                destination[currentRowDestOffset++] = (byte) (0.2126D * (r & 0xFF) + 0.7152D * (g & 0xFF) + 0.0722D * (b & 0xFF));
            }
        }

    }
}
