/*
 * Turns each three-byte pixel into four bytes. Each byte v becomes d = 1 - v/255, and the smallest
 * d is stored as the fourth output. The other three outputs are each d with that minimum removed
 * and rescaled to the remaining range. All four are multiplied by 255 and clamped to 0–255 before
 * storing.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class CmykToRgbaConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        this.sourceColorModel.getChannelCount();
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            int srcIndex = rowStart;
            for (int col = 0; col < width; col++) {
                double d = 1.0 - (source[srcIndex++] & 0xff) / 255.0;
                double d2 = 1.0 - (source[srcIndex++] & 0xff) / 255.0;
                double d3 = 1.0 - (source[srcIndex++] & 0xff) / 255.0;
                // Each d already lies in 0–1, so starting the chain at 1.0 leaves black equal to
                // the smallest of d, d2 and d3.
                double black = MathHelper.min(MathHelper.min(MathHelper.min(1.0, d), d2), d3);
                double first;
                double second;
                double third;
                // When black is within 0.001 of 1.0 (all three bytes near 0), the divisor 1.0 -
                // black is near zero, so the three colour outputs are set to 0 instead of
                // dividing.
                if (MathHelper.abs(black - 1.0) < 0.001) {
                    first = 0.0;
                    second = 0.0;
                    third = 0.0;
                } else {
                    // Example: bytes 255, 128, 0 give d = 0, about 0.498 and 1, and black = 0. The
                    // outputs then scale to 0, about 127 and 255, with a fourth output of 0.
                    first = (d - black) / (1.0 - black);
                    second = (d2 - black) / (1.0 - black);
                    third = (d3 - black) / (1.0 - black);
                }
                destination[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * first))), 14);
                destination[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * second))), 14);
                destination[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * third))), 14);
                destination[destIndex++] = TypeHelper.toByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * black))), 14);
            }
        }
    }
}
