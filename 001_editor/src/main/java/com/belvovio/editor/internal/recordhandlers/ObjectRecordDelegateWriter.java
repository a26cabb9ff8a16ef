package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.core.api.shared.internal.records.ObjectDataRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.ObjectRecordWriter;

/**
 * Delegates writing to object record writer.
 */
public class ObjectRecordDelegateWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ObjectDataRecord rec = (ObjectDataRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // ObjectRecordWriter produces the entire body from the target; this handler writes nothing
        // else and always returns true.
        new ObjectRecordWriter().writeRecord(writer, rec.getTarget());
        return true;
    }
}
