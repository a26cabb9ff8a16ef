/*
 * Fills slot 0 of both outer arrays with a rows-by-columns grid: each row gets an array of columns
 * short-array slots, left null, and a BitArray2 sized to columns.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.collections2.BitArray2;

public class BufferAllocator {
    public static void allocateBuffers(int rows, int columns, short[][][][] rowBuffers, BitArray2[][] debugBuffers) {
        rowBuffers[0] = new short[rows][][];
        debugBuffers[0] = new BitArray2[rows];
        for (int y = 0; y < rows; y++) {
            rowBuffers[0][y] = new short[columns][];
            debugBuffers[0][y] = new BitArray2(columns);
        }
    }
}
