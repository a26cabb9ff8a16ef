/*
 * Expands three-byte pixels to four bytes by copying them in order and appending an opaque 0xFF
 * byte.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class Rgb24ToRgba32Converter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] data, int sourceOffset, int offsetBits,
                               int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength) {
        for (int y = 0; y < height; y++) {
            int startByte = sourceOffset + this.sourceLineSize * y;
            int destinationByte = destinationOffset + y * destinationLineLength;

            for (int x = 0; x < width; x++) {
                // The pixel start is recomputed from x, so x = 2 reads from startByte + 6. Output
                // advances four bytes per pixel, so destinationLineLength must cover width * 4.
                int i = startByte + x * 3;
                byte r = data[i++];
                byte g = data[i++];
                byte b = data[i];

                outputData[destinationByte++] = r;
                outputData[destinationByte++] = g;
                outputData[destinationByte++] = b;
                outputData[destinationByte++] = (byte) 0xFF;
            }
        }
    }

}
