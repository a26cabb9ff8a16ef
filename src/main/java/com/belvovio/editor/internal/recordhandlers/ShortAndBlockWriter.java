package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.MixedRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;

/**
 * Writes short and block record.
 */
public class ShortAndBlockWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        MixedRecord rec = (MixedRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The id is masked to 16 bits; the block written next sits between it and the two trailing
        // shorts.
        writer.writeShort(rec.getId() & 0xffff);
        new SizeWriter().writeRecord(writer, rec.getTarget());
        // Right precedes left; where both land depends on how many bytes SizeWriter emitted.
        writer.writeShort(rec.getRight());
        writer.writeShort(rec.getLeft());
        return true;
    }
}
