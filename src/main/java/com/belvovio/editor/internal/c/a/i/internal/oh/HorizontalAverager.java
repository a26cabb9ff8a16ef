/*
 * Halves each row's width by averaging neighbouring pairs and keeps the row count; a trailing odd
 * sample is dropped.
 */
package com.belvovio.editor.internal.c.a.i.internal.oh;

class HorizontalAverager implements Reducer {
    @Override
    public short[][] reduce(short[][] source) {
        short[][] dest = new short[source.length][];
        for (int j = 0; j < source.length; j++) {
            dest[j] = new short[source[j].length / 2];
            int rounding = 0;
            int x = 0;
            for (int i = 0; i < dest[j].length; i++) {
                dest[j][i] = (short) ((source[j][x]
                        + source[j][x + 1]
                        + rounding) >> 1);
                // The bias alternates 0 and 1, so a pair summing to 7 gives 3 at even output
                // positions and 4 at odd ones.
                rounding ^= 1;
                x += 2;
            }
        }
        return dest;
    }
}
