/*
 * Builds 3-byte luma-chroma pixels from the first byte of each source byte pair, with both chroma
 * bytes fixed at 128.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class GrayToYcbcrConverter extends Disposable2 {

    public GrayToYcbcrConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat, int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        // 128 is the midpoint of the 8-bit range; using it for both chroma channels leaves the
        // output without color.
        byte cr = (byte) 128;
        byte cb = (byte) 128;

        // Walks the whole source array from index 0, ignoring the row arguments; source [y0, s0,
        // y1, s1] becomes [y0, 128, 128, y1, 128, 128].
        for (int column = 0, destinationColumn = 0;
             column < rawSourcePixels.length; column += 2, destinationColumn += 3) {
            destinationRaw[destinationColumn] = rawSourcePixels[column];
            destinationRaw[destinationColumn + 1] = cr;
            destinationRaw[destinationColumn + 2] = cb;
        }
    }
}
