/*
 * Reads four signed 16-bit values, eight bytes in all, into the first through fourth fields of a
 * QuadShortRecordB built from record[0], in stream order. It then stores the record back into
 * record[0] and returns true without checking any value; the setter order must match the byte
 * order.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecordB;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class SetLayoutRecordHandler extends RecordHandler {
    public SetLayoutRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        QuadShortRecordB varRecord = new QuadShortRecordB(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        varRecord.setFirst(reader.readInt16());
        varRecord.setSecond(reader.readInt16());
        varRecord.setThird(reader.readInt16());
        varRecord.setFourth(reader.readInt16());

        record[0] = varRecord;
        return true;
    }
}
