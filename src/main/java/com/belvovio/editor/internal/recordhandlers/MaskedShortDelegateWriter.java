package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.CountRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes masked-short record.
 */
public class MaskedShortDelegateWriter extends RecordHandler {
    /**
     * Write body of the provided record.
     *
     * @param record The record to write.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        CountRecord rec = (CountRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The count keeps only its low 16 bits, e.g. 65537 is written as 1.
        writer.writeShort(rec.getCount() & 0xffff);
        return true;
    }
}
