/*
 * Writes a ShortQuadRecordC body as four fields, first through fourth, each cut to its low 16 bits
 * before being passed to writeShort.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortQuadRecordC;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes quad masked-short record.
 */
public class QuadMaskedShortWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ShortQuadRecordC rec = (ShortQuadRecordC) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // Masking maps every value into 0 to 65535; for example, -1 is passed as 65535 and 70000
        // as 4464 (70000 minus 65536).
        writer.writeShort(rec.getFirst() & 0xffff);
        writer.writeShort(rec.getSecond() & 0xffff);
        writer.writeShort(rec.getThird() & 0xffff);
        writer.writeShort(rec.getFourth() & 0xffff);
        return true;
    }
}
