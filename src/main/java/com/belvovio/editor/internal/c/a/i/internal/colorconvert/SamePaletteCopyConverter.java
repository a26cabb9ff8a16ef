package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The converter which is used when the source and a destination palette are the same.
 * It just copies every pixel value.
 */
public final class SamePaletteCopyConverter extends PixelConverter {
    /**
     * Field initializers run after the super constructor, so lineSize and destLineSize are already
     * set here. True means source and destination rows have the same length.
     */
    private final boolean samePalette = destLineSize == lineSize;

    /**
     * Initializes a new SamePaletteCopyConverter instance.
     *
     * @param sourceLineSize The line size.
     * @param firstBitIndex  The first bit index.
     * @param lineCount      The line count.
     * @param rect   The converted area rectangle (in pixel coordinates).
     * @param destLineSize   The destination line size.
     * @param sourceFormat   The pixel format of pixels.
     */
    public SamePaletteCopyConverter(int sourceLineSize, int firstBitIndex, int lineCount, IntRectangle rect,
                                    int destLineSize, PixelFormat2 sourceFormat) {
        super(sourceLineSize, firstBitIndex, lineCount, sourceFormat, rect.copy(), sourceFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] bytes, int sourceOffset, int firstX, int width, int lineCount, byte[] destBytes,
                               int destOffset, int destStride) {
        boolean wholeBufferCopy;
        // firstX is treated as a bit offset here. Example: 4 bits per pixel, width 10 and firstX 0
        // give endByte (40 - 1) / 8 = 4, so 5 bytes per row.
        int endByte = (((this.srcBitsPerPixel * width) + firstX) - 1) / 8;
        int startByte = firstX / 8;
        // One arraycopy covers all rows only with matching line sizes, at least two lines, and a
        // span from byte 0 to lastRowByte. Row padding is then copied too.
        if (!this.samePalette || lineCount <= 1 || startByte != 0 || endByte != this.lastRowByte) {
            wholeBufferCopy = false;
        } else {
            wholeBufferCopy = true;
        }
        if (wholeBufferCopy) {
            System.arraycopy(bytes, sourceOffset, destBytes, destOffset, destStride * lineCount);
            return;
        }
        int srcByteCount = (endByte - startByte) + 1;
        int currSrcOffset = sourceOffset;
        for (int y = 0; y < lineCount; y++) {
            // Per-row path: the source advances by lineSize and the destination by destStride, so
            // the two row sizes may differ.
            System.arraycopy(bytes, currSrcOffset, destBytes, (y * destStride) + destOffset, srcByteCount);
            currSrcOffset += this.lineSize;
        }
    }
}
