package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecordC;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes quad-short field record.
 */
public class QuadFieldRecordWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        // Only QuadShortRecordC is accepted; another record type fails this cast before any byte
        // is written.
        QuadShortRecordC rec = (QuadShortRecordC) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The body is exactly four shorts, first to fourth, written without masking; their order
        // fixes the layout.
        writer.writeShort(rec.getFirst());
        writer.writeShort(rec.getSecond());
        writer.writeShort(rec.getThird());
        writer.writeShort(rec.getFourth());
        return true;
    }
}
