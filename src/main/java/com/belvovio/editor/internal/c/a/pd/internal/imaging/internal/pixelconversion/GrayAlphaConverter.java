/*
 * Turns source pixels into two-byte gray-plus-alpha pairs by copying one byte per pixel and
 * appending opaque alpha 0xff.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class GrayAlphaConverter extends Disposable2 {

    public GrayAlphaConverter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle,
            PixelFormat2 destinationFormat, int startFrom) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.Clone(), destinationFormat, startFrom);
    }

    @Override
    protected void convertRows(byte[] source, int startRow, int width, int rectWidth, int rectHeight, byte[] destination, int startRowDestination, int destinationLineSize) {
        // Reads the first byte of every 3-byte source group across the whole array and writes
        // pairs from destination index 0, so destination needs 2 bytes per group; the row and
        // rectangle arguments are not read.
        for (int i = 0, j = 0; i < source.length; i += 3) {
            destination[j] = source[i];
            destination[j + 1] = (byte) 0xff;

            j += 2;
        }
    }
}
