/*
 * Reads a float weight, then an int32 flag; the flag counts as enabled only when strictly
 * positive, so 0 and negative values both disable it.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Flagged;

public class FlagRecordReader {

    public static Flagged readFlagRecord(BinaryReader2 reader) {
        Flagged record = new Flagged();
        record.setWeight(reader.readFloat());
        record.setEnabled(reader.readInt32() > 0);
        return record;
    }
}
