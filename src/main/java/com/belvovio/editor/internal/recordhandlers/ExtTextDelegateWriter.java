package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.ObjectRefRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.ExtTextRecordWriter;

/**
 * Delegates writing to extended text record writer.
 */
public class ExtTextDelegateWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ObjectRefRecord rec = (ObjectRefRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The whole body comes from ExtTextRecordWriter; this handler adds no bytes of its own and
        // returns true once the delegate returns.
        new ExtTextRecordWriter().writeRecord(writer, rec.getTarget());
        return true;
    }
}
