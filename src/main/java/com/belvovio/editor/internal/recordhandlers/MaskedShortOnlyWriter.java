package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.IndexRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes masked-short record.
 */
public class MaskedShortOnlyWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        IndexRecord rec = (IndexRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The index keeps only its low 16 bits; 70000 would be written as 4464.
        writer.writeShort(rec.getIndex() & 0xffff);
        return true;
    }
}
