package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.AngleRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes angle record.
 */
public class TwoFieldWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        AngleRecord rec = (AngleRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The start angle precedes the sweep angle; both are written unmasked as two shorts.
        writer.writeShort(rec.getStartAngle());
        writer.writeShort(rec.getSweepAngle());
        return true;
    }
}
