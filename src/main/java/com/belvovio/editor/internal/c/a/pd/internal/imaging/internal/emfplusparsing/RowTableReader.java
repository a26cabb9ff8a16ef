/*
 * Reads a fixed 5 by 5 grid of 32-bit integers into a RowTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.RowTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public class RowTableReader {

    public static RowTable read(BinaryReader2 reader) {
        RowTable table = new RowTable();

        int[][] m = new int[5][];
        // Values are row-major: the first five ints fill row 0, and 25 are read in all.
        for (int r = 0; r < 5; r++) {
            int[] row = new int[5];
            for (int c = 0; c < 5; c++) {
                row[c] = reader.readInt32();
            }

            m[r] = row;
        }

        table.setRows(m);
        return table;
    }
}
