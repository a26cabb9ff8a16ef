/*
 * Expands rows of 1-byte gray pixels into 3-byte pixels whose three bytes all equal the source
 * byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class GrayToRgbConverter extends Disposable2 {
    public GrayToRgbConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                              Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat, int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        for (int row = 0; row < rows; ++row) {
            // Each row starts from the passed offsets plus whole lines, so line padding is skipped
            // in both buffers.
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            int currentDestOffset = row * destinationLineStride + destinationRow;

            for (int column = 0; column < width; ++column) {
                // Source pixels are one byte apart; with width 2 at offset 0, bytes 0 and 1 are
                // read and destination bytes 0 through 5 are written.
                byte currentByte = rawSourcePixels[column + currentSourceOffset];
                destinationRaw[currentDestOffset++] = currentByte;
                destinationRaw[currentDestOffset++] = currentByte;
                destinationRaw[currentDestOffset++] = currentByte;
            }
        }
    }
}
