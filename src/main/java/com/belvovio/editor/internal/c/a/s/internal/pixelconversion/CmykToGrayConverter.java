/*
 * Reduces each four-byte pixel to one gray byte. Each byte v becomes d = 1 - v/255. Each of the
 * first three is then combined with the fourth into a clamped 0–255 channel, and a weighted sum of
 * those three channels is the single output byte. Rows are addressed through sourceLineSize and
 * destinationStride.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class CmykToGrayConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int destIndex = row * destinationStride + destinationOffset;
            int srcIndex = rowStart;
            for (int col = 0; col < width; col++) {
                double d = 1.0 - (source[srcIndex++] & 0xff) / 255.0;
                double d2 = 1.0 - (source[srcIndex++] & 0xff) / 255.0;
                double d3 = 1.0 - (source[srcIndex++] & 0xff) / 255.0;
                double d4 = 1.0 - (source[srcIndex++] & 0xff) / 255.0;
                // Because 1 - d is v/255, each channel works out to v*k/255, where k is the fourth
                // byte. Bytes 255, 255, 255, 255 give 255 on every channel and a gray of 255,
                // since the three weights add up to 1.0. A fourth byte of 0 forces 0.
                double red = MathHelper.max(0.0,
                        MathHelper.min(255.0, 255.0 * (1.0 - d) * (1.0 - d4)));
                double green = MathHelper.max(0.0,
                        MathHelper.min(255.0, 255.0 * (1.0 - d2) * (1.0 - d4)));
                double blue = MathHelper.max(0.0,
                        MathHelper.min(255.0, 255.0 * (1.0 - d3) * (1.0 - d4)));
                // luminance with Rec. 709 weights
                destination[destIndex++] = TypeHelper.toByte(Double.valueOf(0.2126 * red
                        + 0.7152 * green + 0.0722 * blue), 14);
            }
        }
    }
}
