package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.IntRecordB;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes masked-short field record.
 */
public class MaskedShortFieldWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        IntRecordB rec = (IntRecordB) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The value is cut to its low 16 bits, so 0x12345 is written as 0x2345 and -1 as 0xFFFF.
        writer.writeShort(rec.getValue() & 0xffff);
        return true;
    }
}
