/*
 * Fills a ClipRecord built from record[0] with one unsigned 16-bit value and, for longer records,
 * a second signed one. It then puts the record back into record[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ClipRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class SetMapModeRecordHandler extends RecordHandler {
    public SetMapModeRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        ClipRecord varRecord = new ClipRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        varRecord.setClipLeft(reader.readUInt16());
        
        long lOffset = ((long) varRecord.getOffset() & 0xFFFFFFFFL);
        // getOffset is taken as unsigned; at 4 or below only two bytes are consumed, at 5 or more
        // four are.
        if (lOffset > 4) {
            varRecord.setClipFlags(reader.readInt16());
        }

        record[0] = varRecord;

        return true;
    }
}
