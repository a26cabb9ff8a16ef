/*
 * Narrows 2-byte samples to 1 byte by keeping the first byte of each pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Channel16To8Converter extends Disposable2 {

    public Channel16To8Converter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                 Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat, int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        // Walks the whole source array, not the given row range, and writes from destination index
        // 0, so source [a0, a1, b0, b1] becomes [a0, b0]; the destination needs at least half the
        // source length.
        for (int column = 0, destinationColumn = 0;
             column < rawSourcePixels.length; column += 2, ++destinationColumn) {
            destinationRaw[destinationColumn] = rawSourcePixels[column];
        }
    }
}
