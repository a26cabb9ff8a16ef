/*
 * Copies the first byte of each two-byte source pixel into all three bytes of a 24-bit destination
 * pixel, giving a gray RGB image.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class GrayToRgbConverter extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] samples, int x, int offset, int width, int y, byte[] buffer,
                               int bufferOffset, int rowSamples) {
        for (int row = 0; row < y; row++) {
            int lineStart = x + row * this.sourceLineSize;
            int destIndex = bufferOffset + row * rowSamples;
            int sourceIndex = lineStart;
            for (int column = 0; column < width; column++) {
                byte b = samples[sourceIndex];
                buffer[destIndex++] = b;
                buffer[destIndex++] = b;
                buffer[destIndex++] = b;
                // Steps over the second byte of each source pixel, which is not copied.
                sourceIndex += 2;
            }
        }
    }
}
