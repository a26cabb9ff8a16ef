/*
 * Turns each four-byte CMYK source pixel into a two-byte gray-and-alpha pixel. The inks are first
 * turned into RGB, then reduced to one weighted luma byte, and the second byte is always 0xFF.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Converts 32bpp CMYK to gray with an opaque alpha byte
 */
public class CmykToGrayAlphaConverter extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] samples, int x, int offset, int width, int y, byte[] buffer,
                               int bufferOffset, int rowSamples) {
        // Processes y rows. Source rows start at x and advance by sourceLineSize, and destination
        // rows start at bufferOffset and advance by rowSamples.
        for (int row = 0; row < y; row++) {
            int lineStart = x + row * this.sourceLineSize;
            int destIndex = bufferOffset + row * rowSamples;
            int sourceIndex = lineStart;
            for (int column = 0; column < width; column++) {
                // Bytes are read as inverted ink, so 255 means no ink. Four 255 bytes give
                // c=m=yellow=k=0 and red=green=blue=255, and the gray is 255 because the three
                // weights sum to 1.0.
                double c = 1.0 - ((samples[sourceIndex++] & 0xff) / 255.0);
                double m = 1.0 - ((samples[sourceIndex++] & 0xff) / 255.0);
                double yellow = 1.0 - ((samples[sourceIndex++] & 0xff) / 255.0);
                double k = 1.0 - ((samples[sourceIndex++] & 0xff) / 255.0);

                double red = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - c) * (1.0 - k)));
                double green = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - m) * (1.0 - k)));
                double blue = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - yellow) * (1.0 - k)));

                double gray = (0.2126 * red) + (0.7152 * green) + (0.0722 * blue);
                buffer[destIndex++] = TypeHelper.toByte(Double.valueOf(gray), 14);
                buffer[destIndex++] = -1;
            }
        }
    }
}
