/*
 * Turns CMYK pixels of four bytes, or five with a trailing alpha, into four-byte RGBA. Inks are
 * read as inverted bytes, and the source alpha is kept when present; otherwise 0xFF is written.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Convert 4 or 5 channel CMYKA (A optional) to 32bpp RGBA
 */
public class CmykToRgbaConverter3 extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] samples, int x, int offset, int width, int y, byte[] buffer,
                               int bufferOffset, int rowSamples) {
        // Only a pixel size of exactly 5 bytes counts as carrying alpha.
        boolean hasAlpha = sourceColorModel.getBytesPerPixel() == 5;
        for (int row = 0; row < y; row++) {
            int lineStart = x + row * this.sourceLineSize;
            int destIndex = bufferOffset + row * rowSamples;
            int sourceIndex;
            for (int column = 0; column < width; column++) {
                // The pixel start is recomputed from the color model's pixel size for every
                // column, so both the 4-byte and 5-byte layouts step correctly.
                sourceIndex = lineStart + column * this.sourceColorModel.getBytesPerPixel();
                // Example: bytes 255, 0, 255, 255 give c=0, m=1, yellow=0 and k=0, hence red 255,
                // green 0 and blue 255.
                double c = 1.0 - ((samples[sourceIndex++] & 0xff) / 255.0);
                double m = 1.0 - ((samples[sourceIndex++] & 0xff) / 255.0);
                double yellow = 1.0 - ((samples[sourceIndex++] & 0xff) / 255.0);
                double k = 1.0 - ((samples[sourceIndex++] & 0xff) / 255.0);
                double red = clamp(255.0 * (1.0 - c) * (1.0 - k), 0.0, 255.0);
                double green = clamp(255.0 * (1.0 - m) * (1.0 - k), 0.0, 255.0);
                double blue = clamp(255.0 * (1.0 - yellow) * (1.0 - k), 0.0, 255.0);
                buffer[destIndex++] = TypeHelper.toByte(Double.valueOf(red), 14);
                buffer[destIndex++] = TypeHelper.toByte(Double.valueOf(green), 14);
                buffer[destIndex++] = TypeHelper.toByte(Double.valueOf(blue), 14);
                // After the four ink reads, sourceIndex already points at the fifth byte.
                buffer[destIndex++] = hasAlpha ? samples[sourceIndex] : -1;
            }
        }
    }

    /**
     * Comparisons with NaN are false, so a NaN value is returned unchanged.
     */
    private static double clamp(double value, double minValue, double maxValue) {
        if (value < minValue) {
            return minValue;
        }
        if (value > maxValue) {
            return maxValue;
        }
        return value;
    }
}
