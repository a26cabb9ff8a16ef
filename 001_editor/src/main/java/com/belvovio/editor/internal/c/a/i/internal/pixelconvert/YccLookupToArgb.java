/*
 * Converts YCbCr to four-byte pixels ordered blue, green, red, 0xFF using tables from
 * YCbCrConverterBase. For each channel a chroma table entry is added to the luma value, and the
 * sum indexes lookupBuffer's bytes starting at its count. convertLine reads the whole input as
 * interleaved triples. convertPlanarRows reads separate Y, Cb and Cr planes inside a crop
 * rectangle. Both write output contiguously from index 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class YccLookupToArgb extends YCbCrConverterBase {

    @Override
    protected void convertLine(
            byte[] input,
            int inputOffset,
            int endLine,
            int initialShift,
            int step,
            byte[] output,
            int outputOffset,
            int stride) {
        int d = 0;
        // The lookup index is this count plus luma plus a chroma-derived offset. The stored byte
        // at that index becomes the channel value.
        int lookupOffset = lookupBuffer.getCount();
        byte[] lookup = lookupBuffer.getBytes();

        // The loop covers the whole input array and ignores the offsets and the row count. Its
        // length is expected to be a multiple of three, because the loop reads i + 1 and i + 2.
        for (int i = 0; i < input.length; i += 3) {
            int t1 = input[i] & 255;
            int t2 = input[i + 1] & 255;
            int t3 = input[i + 2] & 255;
            int q = lookupOffset + t1;
            int r = lookup[q + redTable[t3]];
            int g = lookup[q
                    + (greenFromCbTable[t2] + greenFromCrTable[t3] >> 16)];
            int b = lookup[q + blueTable[t2]];
            output[d++] = (byte) b;
            output[d++] = (byte) g;
            output[d++] = (byte) r;
            output[d++] = -1;
        }

    }

    @Override
    protected void convertPlanarRows(
            Rectangle crop,
            byte[][] input,
            int inputOffset,
            int endLine,
            int initialShift,
            int step,
            byte[] output,
            int outputOffset, int lineSizeBytes,
            int stride) {
        int d = 0;
        // After each cropped row, t jumps over the columns outside the crop. Example: stride 100,
        // left 10, width 50 puts t at column 10 of the top row, and after 50 pixels skip 50 moves
        // it to column 10 of the next row.
        int skip = stride - crop.getWidth();
        int left = crop.getLeft();
        // The same index t is used in all three planes, so the planes must share one layout.
        int t = inputOffset + left + crop.getTop() * stride;
        int lookupOffset = lookupBuffer.getCount();
        byte[] lookup = lookupBuffer.getBytes();
        byte[] ys = input[0];
        byte[] cbs = input[1];
        byte[] crs = input[2];
        int right = crop.getRight();

        // The row count comes from step, not from the crop height.
        for (int y = 0; y < step; y++) {
            for (int x = left; x < right; x++) {
                int y1 = ys[t] & 255;
                int cb = cbs[t] & 255;
                int cr = crs[t] & 255;
                int q = lookupOffset + y1;
                int r = lookup[q + redTable[cr]];
                int g = lookup[q
                        + (greenFromCbTable[cb] + greenFromCrTable[cr] >> 16)];
                int b = lookup[q + blueTable[cb]];
                output[d++] = (byte) b;
                output[d++] = (byte) g;
                output[d++] = (byte) r;
                output[d++] = -1;
                ++t;
            }

            t += skip;
        }
    }
}
