/*
 * Expands each one-byte source sample into a four-byte pixel written in c, m, yellow, k order. It
 * uses the RGB-to-CMYK split where k is the smallest channel and the other three are rescaled by 1
 * - k.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Converts 8 bit samples to 32bpp CMYK
 */
public class CmykToRgbConverter4 extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] samples, int x, int offset, int width, int y, byte[] buffer,
                               int bufferOffset, int rowSamples) {
        for (int row = 0; row < y; row++) {
            int lineStart = x + row * this.sourceLineSize;
            int destIndex = bufferOffset + row * rowSamples;
            // Source reads advance one byte per pixel while the destination advances four.
            for (int column = 0; column < width; column++) {
                byte sample = samples[lineStart + column];
                // r, g and b all come from the same byte, so k equals that value and c, m and
                // yellow work out to zero. For example, byte 128 gives k≈0.502 and output bytes 0,
                // 0, 0 and about 128.
                double r = (sample & 0xff) / 255.0;
                double g = (sample & 0xff) / 255.0;
                double b = (sample & 0xff) / 255.0;
                double k = MathHelper.min(MathHelper.min(MathHelper.min(1.0, r), g), b);
                double c, m, yellow;
                // Treats k within 0.001 of 1 as pure black and skips the division, which would
                // otherwise divide by nearly zero.
                if (MathHelper.abs(k - 1.0) < 0.001) {
                    c = 0.0;
                    m = 0.0;
                    yellow = 0.0;
                } else {
                    c = (r - k) / (1.0 - k);
                    m = (g - k) / (1.0 - k);
                    yellow = (b - k) / (1.0 - k);
                }

                buffer[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0,
                        MathHelper.min(255.0, 255.0 * c))), 14);
                buffer[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0,
                        MathHelper.min(255.0, 255.0 * m))), 14);
                buffer[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0,
                        MathHelper.min(255.0, 255.0 * yellow))), 14);
                buffer[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0,
                        MathHelper.min(255.0, 255.0 * k))), 14);
            }
        }
    }
}
