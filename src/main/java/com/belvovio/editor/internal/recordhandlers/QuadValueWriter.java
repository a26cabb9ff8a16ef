package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.FrameRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes quad value record.
 */
public class QuadValueWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        FrameRecord rec = (FrameRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The edges go out unmasked in left, top, right, bottom order, and that sequence is the
        // body layout.
        writer.writeShort(rec.getLeft());
        writer.writeShort(rec.getTop());
        writer.writeShort(rec.getRight());
        writer.writeShort(rec.getBottom());
        return true;
    }
}
