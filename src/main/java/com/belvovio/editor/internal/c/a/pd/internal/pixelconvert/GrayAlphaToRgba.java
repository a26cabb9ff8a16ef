package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Expands two-byte gray-alpha pixels into four-byte pixels: the gray value three times, followed
 * by a fixed last byte. Rows are located with sourceLineSize on the source side and
 * destinationStride on the destination side.
 */
public class GrayAlphaToRgba extends PixelConverter {
    public GrayAlphaToRgba(int depth, int bitsPerPixel, int lineSize, ColorType3 argbColorType, Rectangle2 rectangle, ColorType3 colorType, int byLine) {
        super(depth, bitsPerPixel, lineSize, argbColorType, rectangle.copy(), colorType, byLine);
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int currentLine, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        for (int i = 0; i < height; ++i) {
            int rowStart = sourceOffset + sourceLineSize * i;
            int destinationIndex = i * destinationStride + destinationOffset;
            int sourceIndex = rowStart;

            for (int j = 0; j < width; ++j) {
                byte value = source[sourceIndex];
                destination[destinationIndex++] = value;
                destination[destinationIndex++] = value;
                destination[destinationIndex++] = value;
                // -1 is 0xFF, so every fourth byte is fully set; the source alpha is skipped
                // rather than copied, e.g. (90, 40) becomes 90, 90, 90, -1.
                destination[destinationIndex++] = -1;
                // Moves on by two to reach the next gray byte.
                sourceIndex += 2;
            }
        }

    }
}
