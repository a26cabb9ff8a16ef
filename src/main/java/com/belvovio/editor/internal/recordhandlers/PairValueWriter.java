package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.PairRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes pair record.
 */
public class PairValueWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        PairRecord rec = (PairRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // Two unmasked shorts, first then second; a record of another type fails the cast before
        // this point.
        writer.writeShort(rec.getFirst());
        writer.writeShort(rec.getSecond());
        return true;
    }
}
