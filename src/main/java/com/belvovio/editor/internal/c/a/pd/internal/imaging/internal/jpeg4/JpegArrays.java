package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;

public class JpegArrays {
    public static short[][] createShortMatrix(int height, int width) {
        short[][] rows = new short[height][];
        for (int ii = 0; ii < height; ii++) {
            rows[ii] = new short[width];
        }

        return rows;
    }

    public static int[][] createIntMatrix(int height, int width) {
        int[][] rows = new int[height][];
        for (int ii = 0; ii < height; ii++) {
            rows[ii] = new int[width];
        }

        return rows;
    }

    /**
     * Only the row arrays are allocated; every block entry starts as null.
     */
    public static CoefficientBlock[][] createBlockMatrix(int height, int width) {
        CoefficientBlock[][] rows = new CoefficientBlock[height][];
        for (int ii = 0; ii < height; ii++) {
            rows[ii] = new CoefficientBlock[width];
        }

        return rows;
    }

    public static QuantizationTable2[][] createComponentMatrix(int height, int width) {
        QuantizationTable2[][] rows = new QuantizationTable2[height][];
        for (int ii = 0; ii < height; ii++) {
            rows[ii] = new QuantizationTable2[width];
        }

        return rows;
    }

    /**
     * Builds a square matrix from data stored column by column. For example, 64 bytes give an 8×8
     * matrix with matrix[i][j] = data[j*8 + i]. If the length is not a perfect square, the
     * trailing bytes are dropped.
     */
    public static byte[][] toByteMatrix(byte[] matrixData) {
        int dimensionSize = (int) ExtendedMath.sqrt(matrixData.length);
        byte[][] matrix = new byte[dimensionSize][];
        for (int i1 = 0; i1 < dimensionSize; ++i1) {
            matrix[i1] = new byte[dimensionSize];
            for (int i2 = 0; i2 < dimensionSize; ++i2) {
                matrix[i1][i2] = matrixData[(i2 * dimensionSize) + i1];
            }
        }

        return matrix;
    }

    /**
     * length is read as unsigned (0 to 255). The returned rows are the same row arrays as in
     * matrix, not copies.
     */
    public static CoefficientBlock[][] sliceRows(CoefficientBlock[][] matrix, int index, byte length) {
        CoefficientBlock[][] rows = new CoefficientBlock[length & 0xFF][];
        for (int ii = 0; ii < (length & 0xFF); ii++) {
            rows[ii] = matrix[index + ii];
        }

        return rows;
    }

    /**
     * For each component, copies width values starting at column block8x8FirstColumnIndex * 8.
     * Null components stay null. Every source row must hold at least that offset plus width
     * values.
     */
    public static short[][][] copyBlockRows(short[][][] coeffs, int block8x8FirstColumnIndex, int width, int height) {
        short[][][] dest = new short[coeffs.length][][];
        for (int ii = 0; ii < coeffs.length; ii++) {
            if (coeffs[ii] != null) {
                dest[ii] = new short[height][];
                for (int jj = 0; jj < height; jj++) {
                    dest[ii][jj] = new short[width];
                    System.arraycopy(coeffs[ii][jj], block8x8FirstColumnIndex * 8, dest[ii][jj], 0, width);
                }
            }
        }

        return dest;
    }

    /**
     * Writes only into component 0.
     */
    public static void writeBlock(short[][][] coeffs, short[][] block, int left, int top) {
        final int componentIndex = 0;
        for (int ii = 0; ii < block.length; ii++) {
            for (int jj = 0; jj < block[ii].length; jj++) {
                coeffs[componentIndex][ii + left][jj + top] = block[ii][jj];
            }
        }
    }

    public static void writeBlock(int[][][] coeffs, int[][] block, int left, int top) {
        final int componentIndex = 0;
        for (int ii = 0; ii < block.length; ii++) {
            for (int jj = 0; jj < block[ii].length; jj++) {
                coeffs[componentIndex][ii + left][jj + top] = block[ii][jj];
            }
        }
    }
}
