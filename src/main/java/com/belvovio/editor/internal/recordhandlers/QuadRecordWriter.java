/*
 * Writes a QuadShortRecord body as four 16-bit fields, first through fourth. The values go
 * straight to writeShort without the 0xffff masking that QuadMaskedShortWriter applies.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes quad-short record.
 */
public class QuadRecordWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        QuadShortRecord rec = (QuadShortRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The calls run in getter order, and that order is the field layout written, so reordering
        // them changes the output.
        writer.writeShort(rec.getFirst());
        writer.writeShort(rec.getSecond());
        writer.writeShort(rec.getThird());
        writer.writeShort(rec.getFourth());
        return true;
    }
}
