/*
 * Allocates jagged two-dimensional arrays with a fixed row length and copies or rearranges blocks
 * of coefficient and sample data; every method is static and independent of the others.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class MatrixUtils {
    public static short[][] newShortMatrix(int length1, int length2) {
        short[][] Target = new short[length1][];
        for (int i = 0; i < length1; i++) {
            Target[i] = new short[length2];
        }
        return Target;
    }

    public static int[][] newIntMatrix(int length1, int length2) {
        int[][] Target = new int[length1][];
        for (int i = 0; i < length1; i++) {
            Target[i] = new int[length2];
        }
        return Target;
    }

    /**
     * Rows are allocated but their elements stay null, as in newGroupMatrix.
     */
    public static CoefBlock[][] newBlockMatrix(int length1, int length2) {
        CoefBlock[][] Target = new CoefBlock[length1][];
        for (int i = 0; i < length1; i++) {
            Target[i] = new CoefBlock[length2];
        }
        return Target;
    }

    public static RasterLayer[][] newGroupMatrix(int length1, int length2) {
        RasterLayer[][] Target = new RasterLayer[length1][];
        for (int i = 0; i < length1; i++) {
            Target[i] = new RasterLayer[length2];
        }
        return Target;
    }

    /**
     * size is the square root of the length cast to int, and the source is read column by column.
     * For a 64-byte source, result[1][0] is source[1] and result[0][1] is source[8].
     */
    public static byte[][] toSquareMatrix(byte[] source) {
        int size = (int) MathUtils.sqrt(source.length);
        byte[][] result = new byte[size][];
        for (int m = 0; m < size; m++) {
            result[m] = new byte[size];
            for (int n = 0; n < size; n++) {
                result[m][n] = source[(n * size) + m];
            }
        }

        return result;
    }

    /**
     * The returned rows are the source's own row arrays, so changes made through the slice show in
     * the source; rows is read as unsigned, 0 to 255.
     */
    public static CoefBlock[][] sliceRows(CoefBlock[][] source, int offset, byte rows) {
        CoefBlock[][] result = new CoefBlock[rows & 0xff][];
        for (int c = 0; c < (rows & 0xff); c++) {
            result[c] = source[offset + c];
        }
        return result;
    }

    /**
     * The first index of each copied component runs over cols and the second holds rows samples
     * from sample offset * 8, so offset 2 starts at sample 16; null components stay null.
     */
    public static short[][][] copyBlockRegion(short[][][] source, int offset, int rows, int cols) {
        short[][][] result = new short[source.length][][];
        for (int component = 0; component < source.length; component++) {
            if (source[component] != null) {
                result[component] = new short[cols][];
                for (int m = 0; m < cols; m++) {
                    result[component][m] = new short[rows];
                    // offset is given in 8-sample blocks
                    System.arraycopy(source[component][m], offset * 8, result[component][m], 0, rows);
                }
            }
        }

        return result;
    }

    /**
     * Only component 0 is written, and each block row uses its own length, so ragged blocks are
     * copied as they are.
     */
    public static void writeShortBlock(short[][][] data, short[][] block, int offsetRow, int offsetCol) {
        for (int m = 0; m < block.length; m++) {
            for (int n = 0; n < block[m].length; n++) {
                data[0][offsetRow + m][offsetCol + n] = block[m][n];
            }
        }
    }

    public static void writeIntBlock(int[][][] data, int[][] writtenBlock, int offsetRow, int offsetCol) {
        for (int m = 0; m < writtenBlock.length; m++) {
            for (int n = 0; n < writtenBlock[m].length; n++) {
                data[0][offsetRow + m][offsetCol + n] = writtenBlock[m][n];
            }
        }
    }
}
