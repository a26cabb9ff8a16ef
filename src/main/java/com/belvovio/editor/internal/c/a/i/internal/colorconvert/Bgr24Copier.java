/*
 * Copies the first three bytes of each 4-byte source pixel into a 3-byte destination pixel,
 * keeping their order and dropping the fourth byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class Bgr24Copier extends PixelConverter {

    private static final int BYTES_PER_PIXEL = 4;

    public Bgr24Copier(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat,
                       IntRectangle sourceRectangle, PixelFormat2 destinationFormat, int destBitsPerPixel) {
        super(width, height, srcBitsPerPixel, sourceFormat, sourceRectangle.copy(),
                destinationFormat, destBitsPerPixel);
    }

    @Override
    protected void convertLine(byte[] source, int sourceBufferOffset, int sourceRowOffset, int pixelsPerRow, int rows, byte[] destination, int destBufferOffset, int destRowOffset) {
        for (int y = 0; y < rows; y++) {
            int srcOffset = sourceBufferOffset + (y * lineSize);
            int dstOffset = (y * destRowOffset) + destBufferOffset;

            for (int x = 0; x < pixelsPerRow; x++) {
                // The 4-byte stride skips the fourth source byte, so 10 pixels read 40 bytes and
                // write 30.
                int i = srcOffset + x * BYTES_PER_PIXEL;
                byte b = source[i++];
                byte g = source[i++];
                byte r = source[i];

                destination[dstOffset++] = b;
                destination[dstOffset++] = g;
                destination[dstOffset++] = r;
            }
        }
    }
}
