/*
 * Reads two signed 16-bit values, four bytes, into the first and second fields of a
 * ShortPairRecordC built from record[0], stores it back into record[0] and returns true. No check
 * is made, so negative values pass through as read.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecordC;

public class SetWindowExtRecordHandler extends RecordHandler {
    public SetWindowExtRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        ShortPairRecordC varRecord = new ShortPairRecordC(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        varRecord.setFirst(reader.readInt16());
        varRecord.setSecond(reader.readInt16());
        record[0] = varRecord;
        return true;
    }
}
