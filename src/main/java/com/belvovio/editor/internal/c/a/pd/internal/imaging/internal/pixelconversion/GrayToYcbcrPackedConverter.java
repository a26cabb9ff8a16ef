/*
 * Expands every source byte into a 3-byte pixel: the byte as luma, then the cb and cr values, each
 * 128.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class GrayToYcbcrPackedConverter extends Disposable2 {
    public GrayToYcbcrPackedConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                      Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat,
                                      int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        byte cr = (byte) 128;
        byte cb = (byte) 128;
        // Walks the whole source array from index 0 and ignores the row arguments; each source
        // byte produces three destination bytes, so the destination needs three times the source
        // length, and an empty source writes nothing.
        for (int column = 0, destinationColumn = 0;
             column < rawSourcePixels.length; ++column) {
            destinationRaw[destinationColumn++] = rawSourcePixels[column]; //y
            destinationRaw[destinationColumn++] = cb; //cb
            destinationRaw[destinationColumn++] = cr; //cr
        }
    }
}
