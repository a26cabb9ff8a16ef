package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.ListRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes the count and delegates writing of the items to array writer.
 */
public class WrappedValueWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ListRecord rec = (ListRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The count comes from getCount, not from the items, so the caller must keep the two
        // consistent.
        writer.writeShort(rec.getCount());
        ArrayWriter.writeRecords(writer, rec.getItems());
        return true;
    }
}
