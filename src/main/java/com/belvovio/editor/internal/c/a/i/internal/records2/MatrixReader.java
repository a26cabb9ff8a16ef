/*
 * Reads 25 ints from the stream into a 5x5 table, filling the rows in order.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Table2;

public class MatrixReader {

    public static Table2 read(BinaryReader2 reader) {
        Table2 table = new Table2();

        int[][] rows = new int[5][];
        for (int r = 0; r < 5; r++) {
            int[] row = new int[5];
            // Values are stored row by row, so the seventh int read lands at rows[1][1] and the
            // last one at rows[4][4].
            for (int c = 0; c < 5; c++) {
                row[c] = reader.readInt();
            }
            rows[r] = row;
        }
        table.setRows(rows);

        return table;
    }
}
