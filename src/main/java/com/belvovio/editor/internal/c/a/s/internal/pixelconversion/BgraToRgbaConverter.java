/*
 * Reorders four-byte pixels row by row: the first and third bytes swap places while the second and
 * fourth stay where they are, so source 10, 20, 30, 40 becomes 30, 20, 10, 40. Rows start
 * sourceLineSize bytes apart in source and destinationStride bytes apart in destination.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class BgraToRgbaConverter extends ColorConverterBase {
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
                byte fourth = source[srcIndex++];
                destination[destIndex++] = third;
                destination[destIndex++] = second;
                destination[destIndex++] = first;
                destination[destIndex++] = fourth;
            }
        }
    }
}
