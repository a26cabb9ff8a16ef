/*
 * Turns one row of 3-byte pixels stored blue, green, red into opaque packed ARGB ints and passes
 * them, with copies of the row rectangle and start points, to the wrapped IndexedRowConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

class Bgr24PixelConverter implements ScanlineDecoder {
    private final IndexedRowConverter target;

    public Bgr24PixelConverter(IndexedRowConverter target) {
        this.target = target;
    }

    @Override
    public void decodeRow(Rectangle2 rowRectangle, byte[] data, Point2 sourceStart, Point2 destinationStart) {
        // A length that is not a multiple of three is rejected before any conversion.
        if (data.length % 3 != 0) {
            throw new ArgumentException2("Data must contain 3 bytes for each pixel.");
        }

        int[] colorData = new int[data.length / 3];
        int index = 0;

        for (int i = 0; i < data.length; i += 3) {
            int red = data[i + 2] & 0xFF;
            int green = data[i + 1] & 0xFF;
            int blue = data[i] & 0xFF;

            // Alpha is forced to 0xFF, so bytes 0x10, 0x20, 0x30 become 0xFF302010.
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
