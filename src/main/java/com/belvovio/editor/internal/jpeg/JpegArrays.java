/*
 * Helpers that build jagged arrays for coefficient blocks and square byte matrices.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.globalization.MathHelper;

public class JpegArrays {
    public static CoefficientBlock2[][] allocateTiles(int rows, int columns) {
        CoefficientBlock2[][] result = new CoefficientBlock2[rows][];
        for (int i = 0; i < rows; i++) {
            result[i] = new CoefficientBlock2[columns];
        }

        return result;
    }

    /**
     * Reads data column by column: a 4-byte array gives dimension 2, and result[0][1] takes
     * data[2]. The int cast means bytes past dimension squared are never read.
     */
    public static byte[][] toSquareMatrix(byte[] data) {
        int dimension = (int) MathHelper.sqrt(data.length);
        byte[][] result = new byte[dimension][];

        for (int i = 0; i < dimension; i++) {
            result[i] = new byte[dimension];
            for (int j = 0; j < dimension; j++) {
                result[i][j] = data[j * dimension + i];
            }
        }

        return result;
    }
}
