/*
 * Turns one-byte gray pixels into two-byte pixels by following each gray byte with 0xFF.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public class GrayToGrayAlpha extends PixelConverter {
    public GrayToGrayAlpha(int depth, int bitsPerPixel, int lineSize, ColorType3 argbColorType, Rectangle2 rectangle, ColorType3 colorType, int byLine) {
        super(depth, bitsPerPixel, lineSize, argbColorType, rectangle.copy(), colorType, byLine);
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int currentLine, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        int destinationIndex = 0;

        // Walks every source byte from index 0, ignoring the offsets, width and height, so the
        // destination must hold twice the source length; e.g. {10, 20} becomes {10, -1, 20, -1}.
        for (int sourceIndex = 0; sourceIndex < source.length; ++sourceIndex) {
            destination[destinationIndex] = source[sourceIndex];
            destination[destinationIndex + 1] = -1;
            destinationIndex += 2;
        }

    }
}
