/*
 * Expands one-byte gray pixels to four bytes by writing the gray value into all four outputs, the
 * fourth included; 0x40 becomes 0x40, 0x40, 0x40, 0x40. Rows are located through sourceLineSize
 * and destinationStride.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class GrayToRgbaReplicateConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            for (int col = 0; col < width; col++) {
                // Source pixels are one byte wide, so column col sits at rowStart + col.
                byte gray = source[col + rowStart];
                destination[destIndex++] = gray;
                destination[destIndex++] = gray;
                destination[destIndex++] = gray;
                destination[destIndex++] = gray;
            }
        }
    }
}
