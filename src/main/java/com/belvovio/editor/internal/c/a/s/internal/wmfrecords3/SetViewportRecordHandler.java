/*
 * Reads six signed 16-bit values, twelve bytes in total, into the first to sixth fields of a
 * SixShortRecord built from record[0], in the order they appear in the stream. It then stores the
 * record back into record[0] and returns true; no value is checked.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.SixShortRecord;

public class SetViewportRecordHandler extends RecordHandler {
    public SetViewportRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        SixShortRecord six = new SixShortRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        six.setFirst(reader.readInt16());
        six.setSecond(reader.readInt16());
        six.setThird(reader.readInt16());
        six.setFourth(reader.readInt16());
        six.setFifth(reader.readInt16());
        six.setSixth(reader.readInt16());

        record[0] = six;
        return true;
    }
}
