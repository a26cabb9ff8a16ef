/*
 * Converts interleaved Y, Cb, Cr triples to four-byte red, green, blue, 0xFF pixels using the
 * inherited tables. Each channel sum indexes lookupBuffer's bytes starting at its count. Rows are
 * positioned by inputOffset with sourceLineSize and by outputOffset with stride, with initialShift
 * pixels per row.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;

public class YccLookupToArgbFast extends YCbCrConverterBase {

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
        int lookupStart = lookupBuffer.getCount();
        byte[] lookup = lookupBuffer.getBytes();

        for (int y = 0; y < step; y++) {
            int s = inputOffset + sourceLineSize * y;
            int d = outputOffset + stride * y;

            for (int x = 0; x < initialShift; x++) {
                int y1 = input[s++] & 255;
                int cb = input[s++] & 255;
                int cr = input[s++] & 255;
                // The luma value selects the base position in the lookup bytes, and each chroma
                // table adds its channel offset.
                int lookupOffset = lookupStart + y1;
                output[d++] = lookup[lookupOffset + redTable[cr]];
                // The two green terms are summed and then shifted right by 16 through BitMath. Red
                // is written first here, unlike the blue-first order of the planar lookup
                // converter.
                output[d++] = lookup[lookupOffset + BitMath
                        .shiftRight(greenFromCbTable[cb] + greenFromCrTable[cr],
                                16)];
                output[d++] = lookup[lookupOffset + blueTable[cb]];
                output[d++] = -1;
            }
        }

    }
}
