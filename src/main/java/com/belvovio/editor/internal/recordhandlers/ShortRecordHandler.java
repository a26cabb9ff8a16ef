/*
 * Writes a limit record's body as the limit masked to its low 16 bits, and nothing else.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.LimitRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ShortRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        LimitRecord r = (LimitRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        // Values outside 0 to 65535 wrap, so 65537 is written as 1 and -1 as 65535.
        w.write(r.getLimit() & 0xFFFF);
        return true;
    }
}
