package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts 16-bit single-channel pixels to 15-bit RGB by writing the
 * scaled channel value into all three 5-bit fields.
 */
public class Rgb16To15Converter extends PixelConverter {
    private static final int MAX_5BIT = 31;
    private static final int BYTES_PER_PIXEL = 2;

    /**
     * Initializes a new Rgb16To15Converter instance.
     *
     * @param sourceLineSize The line size.
     * @param firstBitIndex  The first bit index.
     * @param lineCount      The line count.
     * @param sourceFormat   The source pixel format.
     * @param rect           The converted area rectangle (in pixel coordinates).
     * @param destFormat     The destination pixel format.
     * @param destLineSize   Size of the destination line.
     */
    public Rgb16To15Converter(int sourceLineSize, int firstBitIndex, int lineCount, PixelFormat2 sourceFormat,
                              IntRectangle rect, PixelFormat2 destFormat, int destLineSize) {
        super(sourceLineSize, firstBitIndex, lineCount, sourceFormat, rect.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] bytes, int sourceOffset, int firstX, int width, int lineCount, byte[] destBytes,
                               int destOffset, int destStride) {
        // Source rows advance by lineSize and destination rows by destStride. Only the first byte
        // of each 2-byte source pixel is read.
        for (int y = 0; y < lineCount; y++) {
            int currSrcIndex = sourceOffset + (this.lineSize * y);
            int currDestIndex = destOffset + (y * destStride);
            // Example: 255 / 8.2258 + 0.5 = 31.5, truncated to 31, and 128 gives 16. The same
            // 5-bit value fills bits 0-4, 5-9 and 10-14, and bit 15 always stays 0.
            for (int x = 0; x < width; x++) {
                // 8.2258... = 255 / 31: scales the byte value to 5 bits with rounding
                int p = 0 | (MAX_5BIT & ((int) ((((double) (bytes[(x * 2) + currSrcIndex] & 255)) / 8.225806451612904d) + 0.5d))) |
                    ((MAX_5BIT & ((int) ((((double) (bytes[(x * 2) + currSrcIndex] & 255)) / 8.225806451612904d) + 0.5d))) << 5) |
                    ((MAX_5BIT & ((int) ((((double) (bytes[(x * 2) + currSrcIndex] & 255)) / 8.225806451612904d) + 0.5d))) << 10);
                // Stored low byte first: a source byte of 255 yields p = 0x7FFF, written as 0xFF
                // then 0x7F.
                destBytes[currDestIndex] = (byte) (p & 255);
                destBytes[currDestIndex + 1] = (byte) ((65280 & p) >> 8);
                currDestIndex += 2;
            }
        }
    }
}
