/*
 * Writes a shift record's body as the shift masked to 16 bits, followed by the mode value.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShiftRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class IdRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ShiftRecord r = (ShiftRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        // Only the low 16 bits are kept, so a shift of 0x12345 is written as 0x2345.
        w.write(r.getShift() & 0xFFFF);
        w.write(r.getMode());
        return true;
    }
}
