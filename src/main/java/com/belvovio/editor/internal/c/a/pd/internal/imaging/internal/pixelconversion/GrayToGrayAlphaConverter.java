/*
 * Pairs each source gray byte with an opaque alpha byte, doubling the data size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class GrayToGrayAlphaConverter extends Disposable2 {
    public GrayToGrayAlphaConverter(int outputWidth, int outputHeight, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                    Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat, int stride) {
        super(outputWidth, outputHeight, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(),
                destinationPixelFormat, stride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        // Covers the entire source array from index 0 and ignores the row and offset parameters;
        // source [g0, g1] becomes [g0, 0xff, g1, 0xff], so the destination must hold twice the
        // source length.
        for (int column = 0, destinationColumn = 0;
             column < rawSourcePixels.length; ++column, destinationColumn += 2) {
            destinationRaw[destinationColumn] = rawSourcePixels[column];
            destinationRaw[destinationColumn + 1] = (byte) 0xff; //alpha
        }
    }
}
