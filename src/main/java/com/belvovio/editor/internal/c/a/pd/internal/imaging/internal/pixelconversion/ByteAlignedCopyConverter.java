/*
 * Copies pixel rows byte for byte when source and destination share one bit layout; the
 * constructor hands the base class the same pixel format as both source and destination format.
 * convertRows either moves all requested rows in one block or copies each row's covered byte span
 * on its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class ByteAlignedCopyConverter extends Disposable2 {

    /**
     * Java runs this initializer after super(), so both inherited line sizes are already set when
     * it is evaluated.
     */
    private final boolean stridesMatch = destinationLineSize == sourceLineSize;

    public ByteAlignedCopyConverter(int outputWidth, int outputHeight, int bitsPerPixel, Rectangle2 interestingRectangle,
                                    int stride, PixelFormat2 pixelFormat) {
        super(outputWidth, outputHeight, bitsPerPixel, pixelFormat, interestingRectangle.Clone(), pixelFormat,
                stride);
    }


    @Override
    protected void convertRows(byte[] source, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        int lastSourceByte = (x + width * sourceBitsPerPixel - 1) / 8;
        int firstSourceByte = x / 8;

        // One block copy is used only when the line sizes match, more than one row is requested
        // and the span runs from byte 0 to the destination row's last byte.
        boolean wholeMemoryCopy = stridesMatch && rows > 1 && firstSourceByte == 0 &&
                lastSourceByte == lastDestinationByteOfRow;
        if (wholeMemoryCopy) {
            System.arraycopy(source, sourceRow, destinationRaw, destinationRow,
                    destinationLineStride * rows);
        } else {
            // x is a bit offset: with x 0, width 10 and 8 bits per pixel, lastSourceByte is (0 +
            // 80 - 1) / 8 = 9, so 10 bytes are copied per row.
            int copyWidthToBytes = lastSourceByte - firstSourceByte + 1;

            int sourceOffset = sourceRow;
            for (int row = 0; row < rows; ++row) {
                System.arraycopy(source, sourceOffset, destinationRaw, destinationRow + row * destinationLineStride,
                        copyWidthToBytes);
                sourceOffset += sourceLineSize;
            }
        }
    }
}
