/*
 * Converts YCbCr samples to 3-byte pixels written in B,G,R order, from either one interleaved
 * array or three separate planes. Both paths take the red and blue offsets and the fixed-point
 * green sum from the YCbCrConverterBase tables. They then read the final clamped values from
 * lookupBuffer at getCount() + Y + offset, and both fill dest from index 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class YCbCrToBgr extends YCbCrConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceIndex, int row, int width, int height, byte[] dest, int destIndex, int destinationStride) {

        int di = 0;

        int lookupIndex = lookupBuffer.getCount();
        byte[] data = lookupBuffer.getBytes();

        int[] red = redTable;
        int[] cbG = greenFromCbTable;
        int[] crG = greenFromCrTable;
        int[] blue = blueTable;

        // Converts the whole source array in 3-byte steps from index 0; the position, size and
        // stride arguments are not read. A source length that is not a multiple of 3 makes the
        // last reads run past the end.
        for (int si = 0; si < source.length; si += 3) {

            byte y = source[si];
            int cb = source[si + 1] & 0xff;
            int cr = source[si + 2] & 0xff;

            // For Y = 100 and Cr = 128, red[cr] is 0, so r is the range-limited value at Y, which
            // is 100.
            byte r = (data[(lookupIndex + (y & 0xff)) + red[cr]]);
            // The two fixed-point green terms are added before one shift, so rounding happens only
            // once.
            byte g = (data[(lookupIndex + (y & 0xff)) + ((cbG[cb] + crG[cr]) >> FIXED_SHIFT)]);
            byte b = (data[(lookupIndex + (y & 0xff)) + blue[cb]]);

            // written in B, G, R order
            dest[di++] = b;
            dest[di++] = g;
            dest[di++] = r;
        }
    }

    @Override
    protected void convertPlanarRows(Rectangle sourceRect, byte[][] sourceComponents, int sourceIndex, int row, int width, int height, byte[] dest, int destIndex, int destinationStride, int stride) {

        int di = 0;

        int rowPad = (stride - sourceRect.getWidth());

        int left = sourceRect.getLeft();
        // The first sample is the rectangle's top-left within planes laid out with stride samples
        // per row.
        int si = sourceIndex + left + sourceRect.getTop() * stride;

        int lookupIndex = lookupBuffer.getCount();
        byte[] data = lookupBuffer.getBytes();

        int[] red = redTable;
        int[] cbG = greenFromCbTable;
        int[] crG = greenFromCrTable;
        int[] blue = blueTable;

        byte[] y = sourceComponents[0];
        byte[] cb = sourceComponents[1];
        byte[] cr = sourceComponents[2];

        int right = sourceRect.getRight();

        // The row count comes from the height argument, while the columns run from the rectangle's
        // left edge to its right edge.
        for (int l = 0; l < height; l++) {
            for (int j = left; j < right; j++) {

                byte lum = y[si];
                int chromaBlue = cb[si] & 0xff;
                int chromaRed = cr[si] & 0xff;

                byte r = (data[(lookupIndex + (lum & 0xff)) + red[chromaRed]]);
                byte g = (data[(lookupIndex + (lum & 0xff)) + ((cbG[chromaBlue] + crG[chromaRed]) >> FIXED_SHIFT)]);
                byte b = (data[(lookupIndex + (lum & 0xff)) + blue[chromaBlue]]);

                // written in B, G, R order
                dest[di++] = b;
                dest[di++] = g;
                dest[di++] = r;
                si++;
            }
            // Skips the stride - width samples outside the rectangle, so the next row starts again
            // at column left; dest gets no padding, and its rows are packed back to back.
            si += rowPad;
        }
    }
}
