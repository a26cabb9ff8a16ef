package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.LongRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes unsigned-integer record.
 */
public class UnsignedIntWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        LongRecord rec = (LongRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The mask keeps the low 32 bits as a non-negative long, so -1 is passed as 4294967295.
        writer.writeInt(rec.getValue() & 0xffffffffL);
        return true;
    }
}
