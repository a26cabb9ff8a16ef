package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts 16-bit single-channel pixels to 24-bit RGB by copying the
 * first byte of each source pixel into all three channels.
 */
public class Rgb24ToRgb32Converter extends PixelConverter {
    /**
     * Initializes a new Rgb24ToRgb32Converter instance.
     *
     * @param sourceLineSize The line size.
     * @param firstBitIndex  The first bit index.
     * @param lineCount      The line count.
     * @param sourceFormat   The source pixel format.
     * @param rect           The converted area rectangle (in pixel coordinates).
     * @param destFormat     The destination pixel format.
     * @param destLineSize   Size of the destination line.
     */
    public Rgb24ToRgb32Converter(int sourceLineSize, int firstBitIndex, int lineCount, PixelFormat2 sourceFormat,
                                 IntRectangle rect, PixelFormat2 destFormat, int destLineSize) {
        super(sourceLineSize, firstBitIndex, lineCount, sourceFormat, rect.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] bytes, int sourceOffset, int firstX, int width, int lineCount, byte[] destBytes,
                               int destOffset, int destStride) {
        // Source rows advance by lineSize and destination rows by destStride, so either side may
        // carry row padding.
        for (int y = 0; y < lineCount; y++) {
            int currSrcIndex = (this.lineSize * y) + sourceOffset;
            int currDestIndex = destOffset + (y * destStride);
            int srcIndex = currSrcIndex;
            // Each 2-byte source pixel becomes 3 identical destination bytes, and the second
            // source byte is never read. Width 4 reads 8 source bytes and writes 12.
            for (int x = 0; x < width; x++) {
                int destIndex = currDestIndex + 1;
                destBytes[currDestIndex] = bytes[srcIndex];
                int destIndex2 = destIndex + 1;
                destBytes[destIndex] = bytes[srcIndex];
                destBytes[destIndex2] = bytes[srcIndex];
                currDestIndex = destIndex2 + 1;
                srcIndex += 2;
            }
        }
    }
}
