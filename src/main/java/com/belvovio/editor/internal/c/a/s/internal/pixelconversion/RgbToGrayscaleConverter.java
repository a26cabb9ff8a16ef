/*
 * Reduces three-byte pixels, read in blue, green, red order, to one luma byte per pixel using
 * fixed weights.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RgbToGrayscaleConverter extends ColorConverterBase {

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

                // The weights sum to one, so white (255, 255, 255) stays 255. Pure green at 255
                // gives about 182.4 before conversion to a byte.
                outputData[destinationByte++] = TypeHelper.toByte(0.2126d * (r & 0xff) + 0.7152d * (g & 0xff) + 0.0722d * (b & 0xff), 14);
            }
        }
    }

}
