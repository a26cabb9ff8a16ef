package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.IntGrid;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class MatrixReader
{
    /**
     * Reads 25 ints row by row into a fresh 5 by 5 grid, filling each row's five cells in order
     * before starting the next row.
     */
    public static IntGrid readMatrix(BinaryReader2 source)
    {
        IntGrid matRecord = new IntGrid();
        int[][] transformData = new int[5][];
        for (int i = 0; i < 5; i++)
        {
            int[] row = new int[5];
            for (int j = 0; j < 5; j++)
                row[j] = source.readInt();
            transformData[i] = row;
        }
        matRecord.setCells(transformData);
        return matRecord;
    }
}
