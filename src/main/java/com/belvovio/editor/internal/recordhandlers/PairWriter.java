package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RectRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes pair record.
 */
public class PairWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        RectRecord rec = (RectRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // Only the minimum X and Y are written, X before Y, both unmasked.
        writer.writeShort(rec.getMinX());
        writer.writeShort(rec.getMinY());
        return true;
    }
}
