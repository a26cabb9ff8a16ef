/*
 * Packs each three-byte RGB source pixel into a two-byte 5-5-5 value by scaling each 8-bit channel
 * to 5 bits, and writes the low byte first.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * 24 bit (8 bitsPerSample) RGB to 16 bit [0RRRRRGGGGGBBBBB] little-endian
 * without alpha
 */
public class Rgb24ToRgb555Converter extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] samples, int x, int offset, int width, int y, byte[] buffer, int bufferOffset, int rowSamples) {
        for (int row = 0; row < y; row++) {
            int lineStart = x + this.sourceLineSize * row;
            int destIndex = row * rowSamples + bufferOffset;
            for (int column = 0; column < width; column++) {
                // Source pixels are three bytes in red, green, blue order.
                int pixelOffset = column * 3;
                byte red = samples[pixelOffset + lineStart];
                byte green = samples[(pixelOffset + lineStart) + 1];
                byte blue = samples[(pixelOffset + lineStart) + 2];
                // 8.225806451612904 is 255 / 31: scales an 8 bit sample down to 5 bits
                int blue5 = TypeHelper.toInt(Double.valueOf(((blue & 0xff) / 8.225806451612904) + 0.5), 14);
                int green5 = TypeHelper.toInt(Double.valueOf(((green & 0xff) / 8.225806451612904) + 0.5), 14);
                int red5 = TypeHelper.toInt(Double.valueOf(((red & 0xff) / 8.225806451612904) + 0.5), 14);
                // Blue takes bits 0-4, green 5-9 and red 10-14, and bit 15 stays 0. For example,
                // red5=31, green5=0 and blue5=31 give 0x7C1F.
                int packed = (0x1f & blue5) | ((0x1f & green5) << 5) | ((0x1f & red5) << 10);
                // The value is written little-endian, so 0x7C1F goes out as 0x1F then 0x7C.
                buffer[destIndex++] = (byte)(packed & 0xff);
                buffer[destIndex++] = (byte)((packed & 0xff00) >> 8);
            }
        }
    }
}
