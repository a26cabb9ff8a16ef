/*
 * Packs each 4-byte source pixel into a 2-byte little-endian value with 5 bits per channel,
 * ignoring the fourth byte. The first byte lands in bits 0 to 4, the second in bits 5 to 9 and the
 * third in bits 10 to 14.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class Rgb555Packer2 extends PixelConverter {

    private static final int MAX_5BIT = 31;
    private static final int BYTES_PER_PIXEL = 4;

    public Rgb555Packer2(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat,
                         IntRectangle sourceRectangle, PixelFormat2 destinationFormat, int destBitsPerPixel) {
        super(width, height, srcBitsPerPixel, sourceFormat, sourceRectangle.copy(),
                destinationFormat, destBitsPerPixel);
    }

    @Override
    protected void convertLine(byte[] sourceBuffer, int sourceBufferOffset, int sourceRowOffset, int pixelsPerRow, int rows,
                               byte[] destinationBuffer, int destBufferOffset, int destRowOffset) {
        for (int y = 0; y < rows; y++) {
            int srcOffset = sourceBufferOffset + (y * lineSize);
            int dstOffset = (y * destRowOffset) + destBufferOffset;

            for (int x = 0; x < pixelsPerRow; x++) {
                // Each pixel starts 4 bytes after the previous one, and only the first three of
                // those bytes are read.
                int b = srcOffset + x * BYTES_PER_PIXEL;
                byte rValue = sourceBuffer[b++];
                byte gValue = sourceBuffer[b++];
                byte bValue = sourceBuffer[b];

                // Scale each channel to 5 bits and pack them into 15 bits
                int cls = ((int) ((rValue & 0xff) / 8.225806451612904 + 0.5) & 31) |
                        (((int) ((gValue & 0xff) / 8.225806451612904 + 0.5) & 31) << 5) |
                        (((int) ((bValue & 0xff) / 8.225806451612904 + 0.5) & 31) << 10);

                destinationBuffer[dstOffset++] = (byte) (cls & 0x000000FF);
                destinationBuffer[dstOffset++] = (byte) ((cls & 0x0000FF00) >> 8);
            }
        }
    }
}
