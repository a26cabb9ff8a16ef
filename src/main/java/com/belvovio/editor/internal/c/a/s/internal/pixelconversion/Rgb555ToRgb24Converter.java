/*
 * Expands 16-bit 5-5-5 pixels into three bytes written in blue, green, red order, row by row. Bit
 * 15 of each pixel is ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb555ToRgb24Converter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] data, int sourceOffset, int offsetBits, int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength) {
        for (int y = 0; y < height; y++) {
            int lineOffset = sourceOffset + y * sourceLineSize;
            int destinationByte = destinationOffset + y * destinationLineLength;

            for (int x = 0; x < width; x++) {
                int offset = lineOffset + x * 2;
                // Pixels are little-endian: the byte at offset holds the low bits.
                int pixel = (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);

                // The factor equals 255/31, so a 5-bit value from 0 to 31 maps onto 0..255, and
                // adding 0.5 rounds. Thus 31 becomes 255.5 before conversion and 16 becomes 132.1.
                byte r = TypeHelper.toByte(8.225806451612904d * ((pixel & 0x7C00) >> 10) + 0.5d, 14);
                byte g = TypeHelper.toByte(8.225806451612904d * ((pixel & 0x3e0) >> 5) + 0.5d, 14);
                byte b = TypeHelper.toByte(8.225806451612904d * (pixel & 0x1f) + 0.5d, 14);

                outputData[destinationByte++] = b;
                outputData[destinationByte++] = g;
                outputData[destinationByte++] = r;
            }
        }
    }
}
