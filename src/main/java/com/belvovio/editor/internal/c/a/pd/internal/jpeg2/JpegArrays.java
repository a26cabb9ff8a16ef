package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.coding.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;

/**
 * Various array creation helpers and conversions.
 */
public class JpegArrays {

    /**
     * Every row has its own zero-filled array of cols elements.
     */
    public static short[][] newShortMatrix(int rows, int cols) {
        short[][] result = new short[rows][];
        for (int i = 0; i < rows; i++) {
            result[i] = new short[cols];
        }
        return result;
    }

    public static int[][] newIntMatrix(int rows, int cols) {
        int[][] result = new int[rows][];
        for (int i = 0; i < rows; i++) {
            result[i] = new int[cols];
        }
        return result;
    }

    /**
     * The entries start as null; callers must fill them before use.
     */
    public static CoefficientBlock[][] newTableMatrix(int rows, int cols) {
        CoefficientBlock[][] result = new CoefficientBlock[rows][];
        for (int i = 0; i < rows; i++) {
            result[i] = new CoefficientBlock[cols];
        }
        return result;
    }

    /**
     * Expects a square table and transposes it: 64 entries give 8x8 with result[i][j] =
     * table[j*8+i]. With 65 entries the size is still 8 and the last entry is ignored.
     */
    public static byte[][] toColumnMatrix(byte[] table) {
        int size = (int) MathUtil.sqrt(table.length);
        byte[][] result = new byte[size][];
        for (int i = 0; i < size; i++) {
            result[i] = new byte[size];
            for (int j = 0; j < size; j++) {
                result[i][j] = table[j * size + i];
            }
        }
        return result;
    }

    /**
     * height is read as unsigned, so (byte) 0xC8 gives 200 rows. The rows are shared with matrix,
     * not copied, and startRow + height must not pass its end.
     */
    public static CoefficientBlock[][] subMatrix(CoefficientBlock[][] matrix, int startRow, byte height) {
        CoefficientBlock[][] result = new CoefficientBlock[height & 0xFF][];
        for (int i = 0; i < (height & 0xFF); i++) {
            result[i] = matrix[startRow + i];
        }
        return result;
    }

    /**
     * Reads from column startX * BLOCK_SIZE but copies only width values; null planes stay null.
     */
    public static short[][][] copyRegion(short[][][] data, int startX, int width, int imageHeight) {
        short[][][] result = new short[data.length][][];
        for (int i = 0; i < data.length; i++) {
            if (data[i] != null) {
                result[i] = new short[imageHeight][];
                for (int j = 0; j < imageHeight; j++) {
                    result[i][j] = new short[width];
                    System.arraycopy(data[i][j], startX * JpegConstants2.BLOCK_SIZE,
                            result[i][j], 0, width);
                }
            }
        }
        return result;
    }

    /**
     * Writes only into plane 0 of dest.
     */
    public static void copyInto(short[][][] dest, short[][] src, int destX, int destY) {
        for (int i = 0; i < src.length; i++) {
            for (int j = 0; j < src[i].length; j++) {
                dest[0][destX + i][destY + j] = src[i][j];
            }
        }
    }

    public static void copyInto(int[][][] dest, int[][] src, int destX, int destY) {
        for (int i = 0; i < src.length; i++) {
            for (int j = 0; j < src[i].length; j++) {
                dest[0][destX + i][destY + j] = src[i][j];
            }
        }
    }
}
