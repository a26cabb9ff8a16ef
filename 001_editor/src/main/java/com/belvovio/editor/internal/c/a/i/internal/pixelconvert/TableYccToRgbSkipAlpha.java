/*
 * Converts four-byte pixels to three output bytes with LumaTableBase's lookupTable, dropping the
 * fourth byte. It uses the same block sums as the three-byte table converter, but the first input
 * byte indexes the first block of each sum. Rows are positioned by inputOffset with sourceLineSize
 * and by outputOffset with stride.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class TableYccToRgbSkipAlpha extends LumaTableBase {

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
        for (int y = 0; y < step; y++) {
            int x = inputOffset + sourceLineSize * y;
            int d = y * stride + outputOffset;

            for (int i = x, sbyte = 0; sbyte < initialShift; sbyte++) {
                int t1 = input[i++] & 255;
                int t2 = input[i++] & 255;
                int t3 = input[i++] & 255;
                // The fourth input byte is skipped, so each pixel consumes four bytes and produces
                // three.
                i++;
                // The shift by 16 removes the fixed-point fraction. No clamping is done here, so
                // only the low 8 bits of the sum reach the output.
                output[d++] = (byte) ((lookupTable[t1 + 0] + lookupTable[t2 + 256]
                        + lookupTable[t3 + 512]) >> 16);
                output[d++] = (byte) ((lookupTable[t1 + 768] + lookupTable[t2 + 1024]
                        + lookupTable[t3 + 1280]) >> 16);
                output[d++] = (byte) ((lookupTable[t1 + 1280] + lookupTable[t2 + 1536]
                        + lookupTable[t3 + 1792]) >> 16);
            }
        }
    }
}
