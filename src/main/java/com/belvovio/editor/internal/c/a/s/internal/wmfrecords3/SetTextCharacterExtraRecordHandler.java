/*
 * Reads four signed 16-bit values, eight bytes in all, into the first to fourth fields of a
 * ShortQuadRecord built from record[0], in stream order. It then replaces record[0] with that
 * record and returns true; no value is checked, so negatives pass through as read.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortQuadRecord;

public class SetTextCharacterExtraRecordHandler extends RecordHandler {
    public SetTextCharacterExtraRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        ShortQuadRecord varRecord = new ShortQuadRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        varRecord.setFirst(reader.readInt16());
        varRecord.setSecond(reader.readInt16());
        varRecord.setThird(reader.readInt16());
        varRecord.setFourth(reader.readInt16());

        record[0] = varRecord;
        return true;
    }
}
