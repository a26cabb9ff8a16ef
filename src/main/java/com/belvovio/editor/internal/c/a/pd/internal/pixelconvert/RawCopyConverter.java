/*
 * Copies pixel bytes from source to destination without any color conversion; the constructor
 * passes the destination color model as both source and destination model and records whether the
 * two line sizes match. convertLine copies either the whole block in one call or row by row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

public final class RawCopyConverter extends PixelConverter {
    private final boolean rowStrideMatches;

    public RawCopyConverter(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth,
                            Rectangle2 sourceBounds, int lineSize, ColorType3 destinationColorModel) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, destinationColorModel,
                sourceBounds.copy(), destinationColorModel, lineSize);
        this.rowStrideMatches = this.destinationLineSize == this.sourceLineSize;
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height,
                               byte[] dst, int dstOffset, int dstStride) {
        // The column range is counted in bits, eight per byte: srcX = 0, width 10 and
        // sourceComponentCount 1 give bytes 0 through 9 / 8 = 1, so byteCount is 2.
        int lastByteIndex = (srcX + (width * this.sourceComponentCount) - 1) / 8;
        int firstByteIndex = srcX / 8;

        // Whole rows line up, so all of them can be copied at once
        boolean contiguousCopyPossible = rowStrideMatches && height > 1
                && firstByteIndex == 0 && lastByteIndex == this.destinationLastByte;

        if (contiguousCopyPossible) {
            System.arraycopy(src, srcOffset, dst, dstOffset, dstStride * height);
        } else {
            int byteCount = lastByteIndex - firstByteIndex + 1;
            int sourcePos = srcOffset;
            for (int j = 0; j < height; j++) {
                int targetPos = dstOffset + (j * dstStride);
                // Each row copies byteCount bytes from the current source line, then moves on by
                // sourceLineSize, while destination rows step by dstStride.
                System.arraycopy(src, sourcePos, dst, targetPos, byteCount);
                sourcePos += this.sourceLineSize;
            }
        }
    }
}
