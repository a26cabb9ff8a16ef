/*
 * Halves a square sample block like a 2×2 box average, but adds a rounding bias that alternates 1,
 * 2, 1, 2 along each output row, so results are not always rounded down.
 */
package com.belvovio.editor.internal.c.a.i.internal.oh;

class DitheredDownsampler implements Reducer {
    @Override
    public short[][] reduce(short[][] source) {
        short[][] dest = new short[source.length / 2][];

        int y = 0;
        for (int j = 0; j < source.length / 2; j++) {
            dest[j] = new short[source.length / 2];

            int x = 0;
            int rounding = 1;
            for (int i = 0; i < source.length / 2; i++) {
                dest[j][i] = (short) ((source[y][x]
                        + source[y][x + 1]
                        + source[y + 1][x]
                        + source[y + 1][x + 1]
                        + rounding) >> 2);
                // XOR with 3 turns 1 into 2 and back; a square summing to 10 yields 2 at even
                // positions and 3 at odd ones.
                rounding ^= 3;
                x += 2;
            }
            y += 2;
        }
        return dest;
    }
}
