/*
 * Builds an IntRecord from the incoming record, fills it with one word read through readUInt16,
 * and stores it in slot 0 of the array.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSingleWordRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        IntRecord intRecord = new IntRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);
        intRecord.setValue(reader.readUInt16());

        // Slot 0 is replaced only after the read, so a failing read leaves the original record
        // there.
        newRecord[0] = intRecord;
        return true;
    }
}
