/*
 * Copies pixel rows unchanged from source to destination, either as one block when the layouts
 * line up or row by row otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

public final class DirectRowCopier extends ColorConverterBase {
    private boolean canCopyDirect;

    @Override
    protected void onInitialized() {
        // Copying everything as one block needs equal line sizes, because that single copy treats
        // source and destination rows as having the same pitch.
        canCopyDirect = destinationLineSize == sourceLineSize;
    }

    @Override
    protected void convertLine(byte[] pixelData, int offset, int sourceX, int count, int sourceWidth, byte[] destPixels, int destOffset, int destStride) {
        // Bit positions become byte indexes: sourceX 0, count 10 and 24 bits per pixel give (240 -
        // 1) / 8 = 29, so 30 bytes are copied per row.
        int lastSourceByte = (sourceX + count * sourceBitsPerPixel - 1) / 8;
        int firstSourceByte = (sourceX / 8);
        // The single copy of destStride * sourceWidth bytes is used only for more than one row
        // starting at byte 0 whose last byte matches lastDestinationByte.
        boolean copyAll = canCopyDirect && (sourceWidth > 1) && (firstSourceByte == 0) && (lastSourceByte == lastDestinationByte);

        if (copyAll) {
            System.arraycopy(pixelData, offset, destPixels, destOffset, destStride * sourceWidth);
        } else {
            int sourcePos = offset;
            int copyBytes = lastSourceByte - firstSourceByte + 1;
            for (int y = 0; y < sourceWidth; ++y) {
                System.arraycopy(pixelData, sourcePos, destPixels, (y * destStride + destOffset), copyBytes);
                sourcePos += sourceLineSize;
            }
        }
    }
}
