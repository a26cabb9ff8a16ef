/*
 * Halves a square block of samples in both directions, with each output value being the floored
 * mean of a 2×2 source square.
 */
package com.belvovio.editor.internal.c.a.i.internal.oh;

class BoxDownsampler implements Reducer {
    @Override
    public short[][] reduce(short[][] source) {
        short[][] dest = new short[source.length / 2][];

        int y = 0;
        for (int j = 0; j < source.length / 2; j++) {
            // Output rows are source.length/2 long, so the result is square and each source row
            // must hold at least source.length values.
            dest[j] = new short[source.length / 2];

            int x = 0;
            for (int i = 0; i < source.length / 2; i++) {
                // Summing four samples and shifting right by 2 floors the mean: 1+2+3+4=10 gives
                // 2.
                dest[j][i] = (short) ((source[y][x]
                        + source[y][x + 1]
                        + source[y + 1][x]
                        + source[y + 1][x + 1]) >> 2);
                x += 2;
            }
            y += 2;
        }
        return dest;
    }
}
