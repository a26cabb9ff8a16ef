/*
 * Converts four-byte pixels, read as blue, green, red, alpha, into two bytes: a weighted luma
 * value followed by the unchanged alpha.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgba32ToGrayAlphaConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] data, int sourceOffset, int offsetBits,
                               int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength) {
        for (int y = 0; y < height; y++) {
            int startByte = sourceOffset + this.sourceLineSize * y;
            int destinationByte = destinationOffset + y * destinationLineLength;

            int lineIndex = startByte;

            for (int x = 0; x < width; x++) {
                byte b = data[lineIndex++];
                byte g = data[lineIndex++];
                byte r = data[lineIndex++];
                byte a = data[lineIndex++];

                // The same weights as the plain grayscale path sum to one. Gray (128, 128, 128)
                // therefore yields 128, and alpha passes through untouched.
                outputData[destinationByte++] = TypeHelper.toByte(0.2126d * (r & 0xff) + 0.7152d * (g & 0xff) + 0.0722d * (b & 0xff), 14);
                outputData[destinationByte++] = a;
            }
        }
    }
}
