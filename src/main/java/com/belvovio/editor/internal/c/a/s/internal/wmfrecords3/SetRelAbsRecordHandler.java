/*
 * Reads one unsigned 16-bit value, 0 to 65535, into a ValueRecord built from record[0], puts that
 * record back into record[0] and returns true. No range check is made, so every value is accepted
 * and exactly two bytes are consumed.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ValueRecord;

public class SetRelAbsRecordHandler extends RecordHandler {
    public SetRelAbsRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        ValueRecord varRecord = new ValueRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        int dValue = reader.readUInt16();
        varRecord.setValue(dValue);

        record[0] = varRecord;

        return true;
    }
}
