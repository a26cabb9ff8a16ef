package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB to RGB16 color converter.
 */
public class Rgb32ToRgb16Converter extends ColorConverter {

    private static final int SampleSize = 4;
    /**
     * Five bits per channel; the divisor 8.2258... is 255 / 31, mapping 0..255 onto 0..31.
     */
    private static final int ByteMask = 0x1F;

    /**
     * Initializes a new instance of the Rgb32ToRgb16Converter class
     *
     * @param sourceOffset Converter's source offset.
     * @param destinationOffset Converter's destination offset.
     * @param destinationLineSize Converter's destination line size.
     * @param sourceDataFormat Color converter's source pixel data.
     * @param sourceRectangle Color converter's source rectangle.
     * @param destinationDataFormat Color converter's destination pixel data.
     * @param sourceLineSize Converter's source line size.
     */
    public Rgb32ToRgb16Converter(int sourceOffset, int destinationOffset, int destinationLineSize, PixelDataFormat sourceDataFormat, Rectangle sourceRectangle, PixelDataFormat destinationDataFormat, int sourceLineSize) {
        super(sourceOffset, destinationOffset, destinationLineSize, sourceDataFormat, sourceRectangle.Clone(), destinationDataFormat, sourceLineSize);
    }

    @Override
    protected void convert(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize) {
        for (int currentRowIndex = 0; currentRowIndex < sourceRectangleHeight; currentRowIndex++) {
            int currentRowSourceOffset = sourceOffset + LineSize * currentRowIndex;
            int currentRowDestOffset = destinationOffset + currentRowIndex * destinationLineSize;
            for (int currentColumnIndex = 0; currentColumnIndex < sourceStride; currentColumnIndex++) {
                // Each pixel occupies four source bytes; only the first three are used and alpha
                // is ignored.
                int sourceIndex = currentColumnIndex * SampleSize + currentRowSourceOffset;
                int newColor = 0;
                // The first byte fills bits 0-4, the second bits 5-9, the third bits 10-14; bit 15
                // stays 0. Rounded: 255 gives 31.5, stored as 31, and 128 gives 16.
                newColor |= (ByteMask & ((int) ((source[sourceIndex++] & 0xFF) / 8.225806451612904D + 0.5D)));
                newColor |= ((ByteMask & ((int) ((source[sourceIndex++] & 0xFF) / 8.225806451612904D + 0.5D))) << 5);
                newColor |= ((ByteMask & ((int) ((source[sourceIndex] & 0xFF) / 8.225806451612904D + 0.5D))) << 10);

                // The 16-bit value is written low byte first, two bytes per pixel.
                destination[currentRowDestOffset++] = (byte) (newColor & 0xFF);
                destination[currentRowDestOffset++] = (byte) ((newColor & 0xFF00) >> 8);
            }
        }
    }
}
