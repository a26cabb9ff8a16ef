/*
 * Expands rows of 2-byte grayscale pixels into 4-byte pixels by copying the first byte of each
 * source pixel into three color bytes and appending an opaque alpha byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Gray16ToArgbConverter extends Disposable2 {

    private static final int BYTES_PER_SAMPLE = 2;

    public Gray16ToArgbConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                 Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat, int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        for (int row = 0; row < rows; ++row) {
            // Source rows are sourceLineSize apart and destination rows destinationLineStride
            // apart; both start at the row offsets passed in.
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            int currentDestOffset = row * destinationLineStride + destinationRow;

            // Steps two bytes per pixel and reads only the first; with width 3 starting at offset
            // 10 it reads bytes 10, 12 and 14 and writes 12 destination bytes.
            for (int column = 0, secondChannelOffset = currentSourceOffset;
                 column < width; ++column, secondChannelOffset += 2) {
                byte grayByte = rawSourcePixels[secondChannelOffset];
                //r
                destinationRaw[currentDestOffset++] = grayByte;
                //g
                destinationRaw[currentDestOffset++] = grayByte;
                //b
                destinationRaw[currentDestOffset++] = grayByte;
                //a
                destinationRaw[currentDestOffset++] = (byte) 0xff;
            }
        }
    }
}
