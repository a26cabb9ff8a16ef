/*
 * Writes an EightShortRecord body as eight 16-bit fields in getter order, first through eighth.
 * Unlike the masked writers, values are handed to writeShort unmasked, so any out-of-range
 * handling is left to BinaryWriter.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.EightShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes eight-short field record.
 */
public class OctoFieldRecordWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        EightShortRecord rec = (EightShortRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // Each call appends after the previous one, so swapping any two of these lines swaps those
        // fields in the output layout.
        writer.writeShort(rec.getFirst());
        writer.writeShort(rec.getSecond());
        writer.writeShort(rec.getThird());
        writer.writeShort(rec.getFourth());
        writer.writeShort(rec.getFifth());
        writer.writeShort(rec.getSixth());
        writer.writeShort(rec.getSeventh());
        writer.writeShort(rec.getEighth());
        return true;
    }
}
