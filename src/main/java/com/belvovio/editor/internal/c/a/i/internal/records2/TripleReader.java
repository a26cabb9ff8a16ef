/*
 * Reads a row record as three consecutive 32-bit integers: start index, end index and count, with
 * no checks between them.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.RowRecord;

public class TripleReader {

    public static RowRecord read(BinaryReader2 reader) {
        RowRecord obj = new RowRecord();
        obj.setStartIndex(reader.readInt32());
        obj.setEndIndex(reader.readInt32());
        obj.setCount(reader.readInt32());
        return obj;
    }
}
