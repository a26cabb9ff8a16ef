/*
 * Copies packed rows byte for byte without changing the pixel format. prepare records whether
 * source and destination lines are the same size. convertLine then copies all rows as one block or
 * each row's covered bytes separately.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.dotnet.System2.BufferCopy;

public final class RowCopyConverter extends ColorConverterBase {
    /**
     * Assigned only in prepare; until prepare runs it stays false and every call takes the per-row
     * path.
     */
    private boolean sameLineSize;

    @Override
    protected void prepare() {
        this.sameLineSize = this.destinationLineSize == this.sourceLineSize;
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        // With bitOffset 4, width 3 and 4-bit samples, lastByte = (4 + 12 - 1) / 8 = 1 and
        // firstByte = 0, so 2 bytes are copied per row.
        int lastByte = (bitOffset + width * this.sourceBitDepth - 1) / 8;
        int firstByte = bitOffset / 8;
        // whole rows with equal line sizes can be copied in one block
        if (this.sameLineSize && height > 1 && firstByte == 0 && lastByte == this.lastDestByteIndex) {
            BufferCopy.copyBytes(source, sourceOffset, destination, destinationOffset, destinationStride * height);
        } else {
            int byteCount = lastByte - firstByte + 1;
            int srcIndex = sourceOffset;
            for (int row = 0; row < height; row++) {
                BufferCopy.copyBytes(source, srcIndex, destination, row * destinationStride + destinationOffset, byteCount);
                srcIndex += this.sourceLineSize;
            }
        }
    }
}
