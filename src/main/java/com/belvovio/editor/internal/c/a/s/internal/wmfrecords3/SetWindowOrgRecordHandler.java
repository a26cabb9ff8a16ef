/*
 * Reads two signed 16-bit values in stream order into the first and second fields of a
 * ShortPairRecord built from record[0], replaces record[0] with it and returns true. Values keep
 * their sign, so 0xFFFF in the stream becomes -1.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPairRecord;

public class SetWindowOrgRecordHandler extends RecordHandler {
    public SetWindowOrgRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        ShortPairRecord varRecord = new ShortPairRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        varRecord.setFirst(reader.readInt16());
        varRecord.setSecond(reader.readInt16());
        record[0] = varRecord;
        return true;
    }
}
