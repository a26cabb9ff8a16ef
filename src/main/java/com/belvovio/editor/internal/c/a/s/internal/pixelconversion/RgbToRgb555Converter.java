/*
 * Writes one little-endian 5-5-5 value per pixel from two-byte source pixels. Only the first byte
 * of each pixel is used, and its narrowed value is placed in all three 5-bit fields, giving a
 * gray.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RgbToRgb555Converter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            for (int col = 0; col < width; col++) {
                // Pixels are two bytes wide, so col * 2 selects the first byte of pixel col.
                byte value = source[col * 2 + rowStart];
                // 8.2258... = 255 / 31, narrows 8 bits to a 5-bit channel
                int rgb555 = 0x1f & TypeHelper.toInt(Double.valueOf((value & 0xff)
                        / 8.225806451612904 + 0.5), 14) | (0x1f
                        & TypeHelper.toInt(Double.valueOf((value & 0xff)
                        / 8.225806451612904 + 0.5), 14)) << 5 | (0x1f
                        & TypeHelper.toInt(Double.valueOf((value & 0xff)
                        / 8.225806451612904 + 0.5), 14)) << 10;
                // Fields of 31 give 0x7FFF, which is written as 0xFF and then 0x7F.
                destination[destIndex++] = (byte) (rgb555 & 0xff);
                destination[destIndex++] = (byte) ((rgb555 & 0xff00) >> 8);
            }
        }
    }
}
