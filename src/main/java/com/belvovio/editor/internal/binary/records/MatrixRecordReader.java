/*
 * Reads a 5x5 integer matrix stored row by row as 25 consecutive int32 values, 100 bytes in all,
 * and stores it as the matrix's cells.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.IntMatrix;

public class MatrixRecordReader
{
    public static IntMatrix readMatrix(BinaryReader2 reader)
    {
        IntMatrix matrix = new IntMatrix();
        int[][] matrixValues = new int[5][5];
        for (int i = 0; i < 5; i++)
        {
            matrixValues[i] = new int[5];
            for (int j = 0; j < 5; j++)
            {
                // Rows fill from left to right, so the k-th value in the stream lands at [k / 5][k
                // % 5].
                matrixValues[i][j] = reader.readInt32();
            }
        }
        matrix.setCells(matrixValues);
        return matrix;
    }
}
