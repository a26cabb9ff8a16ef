/*
 * Expands two-byte gray-plus-alpha pixels to three bytes by copying the gray byte into all three
 * outputs and dropping the alpha. Rows advance by sourceLineSize in source and by
 * destinationStride in destination.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class GrayAlphaToRgbConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            int srcIndex = rowStart;
            for (int col = 0; col < width; col++) {
                byte gray = source[srcIndex++];
                // Steps over the alpha byte so that the next read gets the next pixel's gray.
                srcIndex++;
                destination[destIndex++] = gray;
                destination[destIndex++] = gray;
                destination[destIndex++] = gray;
            }
        }
    }
}
