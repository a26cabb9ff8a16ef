/*
 * Walks the requested rows, reading every other source byte and writing it three times, so each
 * output pixel takes 3 bytes and carries no alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Pixel converter. Converts 16bpp grayscale to 24bpp RGB using the first byte of each source pixel.
 */
public class Gray16ToRgbReplicateConverter extends Disposable2 {

    public Gray16ToRgbReplicateConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                         Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat,
                                         int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        for (int row = 0; row < rows; ++row) {
            // Each row restarts from sourceRow plus whole source lines and destinationRow plus
            // whole destination strides, so padding at the end of a line is skipped in both
            // buffers.
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            int currentDestOffset = row * destinationLineStride + destinationRow;

            // With width 2 starting at source offset 0, bytes 0 and 2 are read and destination
            // bytes 0 through 5 are written.
            for (int column = 0, secondChannelOffset = currentSourceOffset;
                 column < width; ++column, secondChannelOffset += 2) {
                byte grayByte = rawSourcePixels[secondChannelOffset];
                destinationRaw[currentDestOffset++] = grayByte;
                destinationRaw[currentDestOffset++] = grayByte;
                destinationRaw[currentDestOffset++] = grayByte;
            }
        }
    }
}
