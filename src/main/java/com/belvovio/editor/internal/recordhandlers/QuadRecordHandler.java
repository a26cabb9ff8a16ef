/*
 * Writes a four-field record with the first two fields masked to unsigned 16-bit values, then the
 * third and fourth as returned.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntIntShortShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class QuadRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        IntIntShortShortRecord r = (IntIntShortShortRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        // Only the low 16 bits survive, so -2 is written as 65534 and 65536 as 0.
        w.write(r.getFirst() & 0xFFFF);
        w.write(r.getSecond() & 0xFFFF);
        w.write(r.getThird());
        w.write(r.getFourth());
        return true;
    }
}
