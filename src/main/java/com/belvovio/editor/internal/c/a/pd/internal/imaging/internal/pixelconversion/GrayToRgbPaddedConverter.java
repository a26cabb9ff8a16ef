/*
 * Expands rows of 1-byte gray pixels into 4-byte slots, filling the first three bytes of each slot
 * with the gray value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class GrayToRgbPaddedConverter extends Disposable2 {
    public GrayToRgbPaddedConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                    Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat,
                                    int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        for (int row = 0; row < rows; ++row) {
            // Row offsets come from the row number, so each row begins at its own line start in
            // both buffers.
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            int currentDestOffset = row * destinationLineStride + destinationRow;

            for (int column = 0; column < width; ++column) {
                byte currentByte = rawSourcePixels[column + currentSourceOffset];
                destinationRaw[currentDestOffset++] = currentByte;
                destinationRaw[currentDestOffset++] = currentByte;
                destinationRaw[currentDestOffset++] = currentByte;
                // The fourth byte of each slot is skipped, not written, so it keeps whatever the
                // destination already held; width 2 writes bytes 0-2 and 4-6.
                currentDestOffset++;
            }
        }
    }
}
