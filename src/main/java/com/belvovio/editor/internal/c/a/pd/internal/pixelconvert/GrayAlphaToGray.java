/*
 * Converts two-byte gray-plus-alpha pixel data to gray alone by keeping the first byte of each
 * pair and dropping the second.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class GrayAlphaToGray extends PixelConverter {
    public GrayAlphaToGray(int depth, int bitsPerPixel, int lineSize, ColorType3 argbColorType, Rectangle2 rectangle, ColorType3 colorType, int byLine) {
        super(depth, bitsPerPixel, lineSize, argbColorType, rectangle.copy(), colorType, byLine);
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int currentLine, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        int destinationIndex = 0;

        // Walks the whole source array from index 0, ignoring sourceOffset, width and height, and
        // fills the destination from index 0; e.g. {10, 200, 20, 255} becomes {10, 20}. The
        // destination needs at least half the source length, rounded up.
        for (int sourceIndex = 0; sourceIndex < source.length; sourceIndex += 2) {
            destination[destinationIndex++] = source[sourceIndex];
        }

    }
}
