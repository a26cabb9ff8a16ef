/*
 * Halves a square block of samples in both directions by averaging each 2x2 group, as
 * AverageDownsampler2x2 does but with a rounding bias added before the shift.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma.ShortMatrixFilter;

class FancyDownsampler2x2 implements ShortMatrixFilter {
    @Override
    public short[][] downsample(short[][] rows) {
        short[][] result = new short[rows.length / 2][];
        int inputRow = 0;

        for (int row = 0; row < rows.length / 2; ++row) {
            result[row] = new short[rows.length / 2];
            // Rounding bias alternating between 1 and 2.
            int bias = 1;
            int inputColumn = 0;

            for (int column = 0; column < rows.length / 2; inputColumn += 2) {
                result[row][column] = (short)(rows[inputRow][inputColumn] + rows[inputRow][inputColumn + 1] + rows[inputRow + 1][inputColumn] + rows[inputRow + 1][inputColumn + 1] + bias >> 2);
                bias ^= 3;

                ++column;
            }

            inputRow += 2;
        }

        return result;
    }
}
