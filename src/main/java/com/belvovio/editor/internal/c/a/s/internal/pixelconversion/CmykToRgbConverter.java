/*
 * Converts interleaved four-byte CMYK pixels into three-byte pixels, one row of the clipped area
 * at a time. Each source row starts sourceLineSize bytes after the previous one.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class CmykToRgbConverter extends ColorConverterBase {

    @Override
    protected void convertLine(
            byte[] data, int sourceOffset, int offsetBits,
            int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength) {
        // Values are stored in 0-255 range, so they are normalized first
        double colorRatio = 255.0;

        // hi tracks the start of each source row, and destination rows are destinationLineLength
        // apart, so any padding at the end of a row is skipped on both sides.
        for (int y = 0, hi = sourceOffset; y < height; y++, hi += this.sourceLineSize) {
            int destinationByte = destinationOffset + y * destinationLineLength;
            int i = hi;

            for (int x = 0; x < width; x++) {
                byte c = data[i++];
                byte m = data[i++];
                byte y1 = data[i++];
                byte k = data[i++];

                // Subtracting from one here and again in the output formula gives v/255 back. Each
                // output byte is therefore 255 * (channel/255) * (k/255). For example, y1 = 255
                // and k = 128 give a first byte of 128.
                double cyan = 1.0 - (c & 0xff) / colorRatio;
                double magenta = 1.0 - (m & 0xff) / colorRatio;
                double yellow = 1.0 - (y1 & 0xff) / colorRatio;
                double black = 1.0 - (k & 0xff) / colorRatio;

                // Values are truncated to the boundaries of the unsigned byte value.
                outputData[destinationByte++] = TypeHelper.toByte(MathHelper.max(0d, MathHelper.min(255.0d, colorRatio * (1 - yellow) * (1 - black))), 14);
                // The three output bytes come from the yellow, magenta and cyan terms in that
                // order. Each is scaled by the same black factor and clamped to 0..255 before
                // conversion.
                outputData[destinationByte++] = TypeHelper.toByte(MathHelper.max(0d, MathHelper.min(255.0d, colorRatio * (1 - magenta) * (1 - black))), 14);
                outputData[destinationByte++] = TypeHelper.toByte(MathHelper.max(0d, MathHelper.min(255.0d, colorRatio * (1 - cyan) * (1 - black))), 14);
            }
        }
    }
}
