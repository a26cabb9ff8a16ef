/*
 * Reads four consecutive 16-bit fields into an IntIntShortShortRecord, the first two unsigned and
 * the last two signed. The record replaces newRecord[0], and the method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntIntShortShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfTwoPairRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        IntIntShortShortRecord record = new IntIntShortShortRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);
        // The order of these reads fixes which stream word lands in which field, so reordering
        // these lines changes the result.
        record.setFirst(reader.readUInt16());
        record.setSecond(reader.readUInt16());
        record.setThird(reader.readInt16());
        record.setFourth(reader.readInt16());

        newRecord[0] = record;
        return true;
    }
}
