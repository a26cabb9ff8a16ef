package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes no bytes; it only advances the stream past the data size, leaving the skipped bytes as
 * they were.
 */
public final class SeekRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        // Moves past the record's data relative to the current position.
        s.seek(record.getDataSize(), 1);
    }
}
