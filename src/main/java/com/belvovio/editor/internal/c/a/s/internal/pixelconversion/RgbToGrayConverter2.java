/*
 * Reduces each four-byte source pixel to one gray byte using weights 0.2126, 0.7152 and 0.0722 on
 * red, green and blue.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Converts 32bpp BGRA to 8bpp gray, ignoring alpha
 */
public class RgbToGrayConverter2 extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] samples, int x, int offset, int width, int y, byte[] buffer,
                               int bufferOffset, int rowSamples) {
        for (int row = 0; row < y; row++) {
            int lineStart = x + row * this.sourceLineSize;
            int destIndex = bufferOffset + row * rowSamples;
            int sourceIndex = lineStart;
            for (int column = 0; column < width; column++) {
                // Bytes are read in blue, green, red order, and the fourth byte is stepped over.
                byte blue = samples[sourceIndex++];
                byte green = samples[sourceIndex++];
                byte red = samples[sourceIndex++];
                sourceIndex++;
                // The weights sum to 1.0, so pure green 255 yields about 182 and white yields 255.
                buffer[destIndex++] = TypeHelper.toByte(Double.valueOf((0.2126 * (red & 0xff))
                        + (0.7152 * (green & 0xff)) + (0.0722 * (blue & 0xff))), 14);
            }
        }
    }
}
