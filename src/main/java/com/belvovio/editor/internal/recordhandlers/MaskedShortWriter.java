package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.IntValueRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes masked-short record.
 */
public class MaskedShortWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        IntValueRecord rec = (IntValueRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // Only the low 16 bits are written, so -1 becomes 0xFFFF and 0x12345 becomes 0x2345.
        writer.writeShort(rec.getValue() & 0xffff);
        return true;
    }
}
