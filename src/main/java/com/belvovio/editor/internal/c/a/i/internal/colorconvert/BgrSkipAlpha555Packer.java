/*
 * Packs each 4-byte source pixel into a 2-byte little-endian value with 5 bits per channel,
 * dropping the fourth byte. The third byte lands in bits 0 to 4, the second in bits 5 to 9 and the
 * first in bits 10 to 14, and bit 15 is always 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class BgrSkipAlpha555Packer extends PixelConverter {

    private static final int MAX_5BIT = 31;
    private static final int BYTES_PER_PIXEL = 4;

    public BgrSkipAlpha555Packer(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat,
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
                byte b = source[srcOffset++]; // Blue
                byte g = source[srcOffset++]; // Green
                byte r = source[srcOffset++]; // Red

                srcOffset++; // Skip Alpha

                // Scale each channel to 5 bits and pack them into 15 bits
                int cls = ((int) ((r & 0xff) / 8.225806451612904 + 0.5) & 31) |
                        (((int) ((g & 0xff) / 8.225806451612904 + 0.5) & 31) << 5) |
                        (((int) ((b & 0xff) / 8.225806451612904 + 0.5) & 31) << 10);

                // The low byte is written first.
                destination[dstOffset++] = (byte) (cls & 0x000000FF);
                destination[dstOffset++] = (byte) ((cls & 0x0000FF00) >> 8);
            }
        }
    }
}
