package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.IntTableRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * “5x5 matrix” object reader class.
 */
public class FiveByFiveMatrixReader extends RecordReader {
    /**
     * Reads 25 int32 values row by row into a 5-by-5 array. The value at zero-based index k goes
     * to values[k / 5][k % 5], so the seventh value (k = 6) lands at [1][1].
     */
    public SizedObject read(BinaryReader2 reader) {
        IntTableRecord table = new IntTableRecord();
        int[][] values = new int[5][];
        for (int i = 0; i < 5; i++) {
            int[] inner = new int[5];
            for (int j = 0; j < 5; j++) {
                inner[j] = reader.readInt32();
            }

            values[i] = inner;
        }

        table.setValues(values);
        return table;
    }
}
