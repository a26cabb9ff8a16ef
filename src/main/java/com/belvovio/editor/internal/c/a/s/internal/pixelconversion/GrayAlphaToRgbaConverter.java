/*
 * Expands two-byte gray-plus-alpha pixels to four bytes. The gray byte fills the first three
 * outputs and the fourth is always 0xFF, so the source alpha is replaced by full opacity. Row
 * starts come from sourceLineSize and destinationStride.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class GrayAlphaToRgbaConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            int srcIndex = rowStart;
            for (int col = 0; col < width; col++) {
                byte gray = source[srcIndex];
                destination[destIndex++] = gray;
                destination[destIndex++] = gray;
                destination[destIndex++] = gray;
                destination[destIndex++] = (byte) -1;
                // Only the gray byte is read, so the index moves two bytes to reach the next
                // pixel.
                srcIndex += 2;
            }
        }
    }
}
