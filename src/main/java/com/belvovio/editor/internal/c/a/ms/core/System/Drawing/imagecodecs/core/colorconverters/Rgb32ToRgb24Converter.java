package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB32 to RGB24 color converter.
 */
public class Rgb32ToRgb24Converter extends ColorConverter {

    private static final int SampleSize = 4;

    /**
     * Initializes a new instance of the Rgb32ToRgb24Converter class
     *
     * @param sourceOffset Converter's source offset.
     * @param destinationOffset Converter's destination offset.
     * @param destinationLineSize Converter's destination line size.
     * @param sourceDataFormat Color converter's source pixel data.
     * @param sourceRectangle Color converter's source rectangle.
     * @param destinationDataFormat Color converter's destination pixel data.
     * @param sourceLineSize Converter's source line size.
     */
    public Rgb32ToRgb24Converter(int sourceOffset, int destinationOffset, int destinationLineSize, PixelDataFormat sourceDataFormat, Rectangle sourceRectangle, PixelDataFormat destinationDataFormat, int sourceLineSize) {
        // Only alpha is dropped; channel order and values are copied unchanged.
        super(sourceOffset, destinationOffset, destinationLineSize, sourceDataFormat, sourceRectangle.Clone(), destinationDataFormat, sourceLineSize);
    }

    @Override
    protected void convert(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize) {
        for (int currentRowIndex = 0; currentRowIndex < sourceRectangleHeight; currentRowIndex++) {
            // Each source row starts LineSize bytes after the previous one; destination rows are
            // destinationLineSize bytes apart.
            int currentRowSourceOffset = sourceOffset + LineSize * currentRowIndex;
            int currentRowDestOffset = destinationOffset + currentRowIndex * destinationLineSize;
            for (int currentColumnIndex = 0; currentColumnIndex < sourceStride; currentColumnIndex++) {
                // The source index is recomputed from the column each time, so the skipped fourth
                // byte needs no explicit step.
                int sourceIndex = currentColumnIndex * SampleSize + currentRowSourceOffset;
                byte blue = source[sourceIndex++];
                byte green = source[sourceIndex++];
                byte red = source[sourceIndex];
                // Written as B, G, R, three bytes per pixel, in the same order as the source.
                destination[currentRowDestOffset++] = blue;
                destination[currentRowDestOffset++] = green;
                destination[currentRowDestOffset++] = red;
            }
        }
    }
}
