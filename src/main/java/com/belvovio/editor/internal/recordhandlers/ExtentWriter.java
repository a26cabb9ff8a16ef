package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.ExtentRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes extent record.
 */
public class ExtentWriter extends RecordHandler {
    /**
     * Write body of the provided record.
     *
     * @param record The record to write.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ExtentRecord rec = (ExtentRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // X extent precedes Y extent, both unmasked; this order fixes the two-short body layout.
        writer.writeShort(rec.getExtentX());
        writer.writeShort(rec.getExtentY());
        return true;
    }
}
