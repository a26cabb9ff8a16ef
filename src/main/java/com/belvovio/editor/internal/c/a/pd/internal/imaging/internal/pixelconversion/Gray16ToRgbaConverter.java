/*
 * Converts rows of 2-byte grayscale pixels into 4-byte pixels: three copies of each source pixel's
 * first byte followed by an opaque alpha byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Gray16ToRgbaConverter extends Disposable2 {

    public Gray16ToRgbaConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                 Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat, int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        for (int row = 0; row < rows; ++row) {
            // Row offsets are recomputed from the row number rather than carried forward, so each
            // row begins at its own line start in both buffers.
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            int currentDestOffset = row * destinationLineStride + destinationRow;

            for (int column = 0, secondChannelOffset = currentSourceOffset;
                 column < width; ++column, secondChannelOffset += 2) {
                // Only the first byte of each 2-byte pixel is used; a source byte of 0x40 yields
                // 0x40, 0x40, 0x40, 0xff.
                byte grayByte = rawSourcePixels[secondChannelOffset];
                destinationRaw[currentDestOffset++] = grayByte;
                destinationRaw[currentDestOffset++] = grayByte;
                destinationRaw[currentDestOffset++] = grayByte;
                // Alpha is fixed at 0xff, so every output pixel is opaque.
                destinationRaw[currentDestOffset++] = (byte) 0xff;
            }
        }
    }
}
