/*
 * Consumes a record by moving the stream past its data without parsing it, and leaves record[0] as
 * it was.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public final class SeekHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        // Skips the record's data, relative to the current position
        stream.seek(record[0].getDataSize(), 1);
        // True is returned even though nothing was parsed.
        return true;
    }
}
