/*
 * Reads one 32-bit integer, passes it to a new packed index record's visit method and returns that
 * record.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.PackedIndexRecord;

class IntReader {

    public static PackedIndexRecord read(BinaryReader2 reader) {
        PackedIndexRecord obj = new PackedIndexRecord();
        obj.visit(reader.readInt32());
        return obj;
    }
}
