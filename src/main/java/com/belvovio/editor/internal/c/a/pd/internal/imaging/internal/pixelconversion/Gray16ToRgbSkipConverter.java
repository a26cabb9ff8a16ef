/*
 * Turns rows of 2-byte grayscale pixels into 3-byte pixels, reusing the first byte of each source
 * pixel for all three output bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Gray16ToRgbSkipConverter extends Disposable2 {

    public Gray16ToRgbSkipConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                    Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat,
                                    int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        for (int row = 0; row < rows; ++row) {
            // Row starts advance by sourceLineSize in the source and by destinationLineStride in
            // the destination.
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            int currentDestOffset = row * destinationLineStride + destinationRow;

            for (int column = 0, secondChannelOffset = currentSourceOffset;
                 column < width; ++column) {
                // This post-increment and the extra increment below together move two bytes per
                // pixel; dropping either would misalign every later pixel in the row.
                byte grayByte = rawSourcePixels[secondChannelOffset++];
                secondChannelOffset++;
                destinationRaw[currentDestOffset++] = grayByte;
                destinationRaw[currentDestOffset++] = grayByte;
                destinationRaw[currentDestOffset++] = grayByte;
            }
        }
    }
}
