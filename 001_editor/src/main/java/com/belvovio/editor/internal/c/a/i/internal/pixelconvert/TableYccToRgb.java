/*
 * Converts three-byte pixels to three output bytes with LumaTableBase's lookupTable. Each output
 * channel is the sum of three 256-entry table blocks, shifted right by 16. The third input byte
 * indexes the first block of each sum and the first input byte indexes the last. inputOffset,
 * outputOffset and stride are not used.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class TableYccToRgb extends LumaTableBase {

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
        // rows are read from the start of the input and written contiguously
        int d = 0;

        for (int y = 0; y < step; y++) {
            // Only sourceLineSize positions each input row. The output is written as one
            // continuous run across all rows.
            int x = sourceLineSize * y;

            for (int sbyte = 0; sbyte < initialShift; sbyte++) {
                int t1 = input[x++] & 255;
                int t2 = input[x++] & 255;
                int t3 = input[x++] & 255;
                // Channels use the blocks at 0/256/512, then 768/1024/1280, then 1280/1536/1792.
                // After the shift drops 16 fraction bits, the cast keeps the low 8 bits without
                // any clamping.
                output[d++] = (byte) ((lookupTable[t3 + 0] + lookupTable[t2 + 256]
                        + lookupTable[t1 + 512]) >> 16);
                output[d++] = (byte) ((lookupTable[t3 + 768] + lookupTable[t2 + 1024]
                        + lookupTable[t1 + 1280]) >> 16);
                output[d++] = (byte) ((lookupTable[t3 + 1280] + lookupTable[t2 + 1536]
                        + lookupTable[t1 + 1792]) >> 16);
            }
        }
    }


}
