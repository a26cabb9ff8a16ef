/*
 * Writes a record's count masked to 16 bits, followed by its flag only when the unsigned offset
 * exceeds 4.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class SizedRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        IntShortRecord r = (IntShortRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        w.write(r.getCount() & 0xFFFF);
        // Offsets 0 to 4 omit the flag. Offsets from 5 up, and any negative offset read as
        // unsigned, include it.
        if ((r.getOffset() & 0xFFFFFFFFL) > 4L) {
            w.write(r.getFlag());
        }
        return true;
    }
}
