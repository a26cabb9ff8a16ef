/*
 * Turns one row of 4-byte pixels into opaque packed ARGB ints and passes them, with copies of the
 * row rectangle and start points, to the wrapped IndexedRowConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

class Rgb32PixelConverter implements ScanlineDecoder {
    private final IndexedRowConverter target;

    public Rgb32PixelConverter(IndexedRowConverter target) {
        this.target = target;
    }

    @Override
    public void decodeRow(Rectangle2 rowRectangle, byte[] data, Point2 sourceStart, Point2 destinationStart) {
        // The byte count must be a multiple of four, one group per pixel, or nothing is converted.
        if (data.length % 4 != 0) {
            throw new ArgumentException2("Data must contain 3 bytes for each pixel.");
        }

        int[] colorData = new int[data.length / 4];
        int index = 0;

        for (int i = 0; i < data.length; i += 4) {
            int red = data[i] & 0xFF;
            int green = data[i + 1] & 0xFF;
            int blue = data[i + 2] & 0xFF;

            // The first three bytes are taken as red, green and blue and the fourth is ignored, so
            // 0x10, 0x20, 0x30, 0x40 become 0xFF102030.
            int color = 0xFF000000 | ((red << 16) | (green << 8) | blue);
            colorData[index++] = color;
        }

        target.convert(rowRectangle.copy(), colorData, sourceStart.copy(), destinationStart.copy());
    }

    /**
     * The overload taking a background colour is not supported and always throws.
     */
    @Override
    public void decodeRow(Rectangle2 rowRectangle, byte[] data, Point2 sourceStart, Point2 destinationStart, ColorSettings backgroundColor) {
        throw new NotSupportedException3();
    }
}
