/*
 * Halves a block of samples in both directions by averaging each 2x2 group with truncation; for
 * example 10, 11, 12 and 13 sum to 46 and give 11.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma.ShortMatrixFilter;

class AverageDownsampler2x2 implements ShortMatrixFilter {
    @Override
    public short[][] downsample(short[][] rows) {
        short[][] result = new short[rows.length / 2][];
        int inputRow = 0;

        for (int row = 0; row < rows.length / 2; ++row) {
            // Output rows are rows.length/2 long, so the input is read as square and each input
            // row needs at least rows.length entries; an odd last row or column is dropped.
            result[row] = new short[rows.length / 2];
            int inputColumn = 0;

            // column advances inside the body, while inputColumn steps by two per output sample.
            for (int column = 0; column < rows.length / 2; inputColumn += 2) {
                result[row][column] = (short)(rows[inputRow][inputColumn] + rows[inputRow][inputColumn + 1] + rows[inputRow + 1][inputColumn] + rows[inputRow + 1][inputColumn + 1] >> 2);
                ++column;
            }

            inputRow += 2;
        }

        return result;
    }
}
