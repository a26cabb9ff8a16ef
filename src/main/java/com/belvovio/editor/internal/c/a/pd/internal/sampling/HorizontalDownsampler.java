/*
 * Halves each row's length by averaging neighbouring pairs; an odd last sample is dropped, and
 * rows may differ in length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma.ShortMatrixFilter;

class HorizontalDownsampler implements ShortMatrixFilter {
    @Override
    public short[][] downsample(short[][] rows) {
        short[][] result = new short[rows.length][];

        for (int row = 0; row < rows.length; ++row) {
            result[row] = new short[rows[row].length / 2];
            // Alternating rounding bias.
            int bias = 0;

            for (int column = 0; column < result[row].length; ++column) {
                result[row][column] = (short)(rows[row][column * 2] + rows[row][column * 2 + 1] + bias >> 1);
                bias ^= 1;
            }
        }

        return result;
    }
}
