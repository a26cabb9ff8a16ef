/*
 * Writes an object record's body by passing its object to a new ExtTextRecordWriter over a
 * BinaryWriter on the stream. The handler adds no bytes of its own and always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.ExtTextRecordWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ObjectRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ObjectRecord r = (ObjectRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        (new ExtTextRecordWriter()).writeRecord(w, r.getObject());
        return true;
    }
}
