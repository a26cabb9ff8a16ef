/*
 * Widens three-byte pixels to four-byte pixels row by row, reversing the order of the three colour
 * bytes and setting the fourth to 0xFF. Rows start sourceLineSize bytes apart in source and
 * destinationStride bytes apart in destination.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class BgrToRgbaConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            int srcIndex = rowStart;
            for (int col = 0; col < width; col++) {
                byte first = source[srcIndex++];
                byte second = source[srcIndex++];
                byte third = source[srcIndex++];
                // Source bytes 10, 20, 30 are written as 30, 20, 10, 255.
                destination[destIndex++] = third;
                destination[destIndex++] = second;
                destination[destIndex++] = first;
                destination[destIndex++] = (byte) -1;
            }
        }
    }
}
