/*
 * Leaves the stream untouched: neither the record nor the stream is read or written, so no body
 * bytes are produced.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.records.RecordSerializer;

public class NoOpRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
    }
}
