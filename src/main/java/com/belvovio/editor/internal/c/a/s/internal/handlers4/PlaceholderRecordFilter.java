/*
 * Re-types the record in slot 0 as an EmfPlusPlaceholderRecord, reads no bytes from the buffer and
 * always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusPlaceholderRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public class PlaceholderRecordFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer) {
        // Nothing in the stream is read here, so the next handler starts where this one was handed
        // the buffer.
        EmfPlusPlaceholderRecord emfPlusEoFRecord =
                new EmfPlusPlaceholderRecord(record[0]);
        record[0] = emfPlusEoFRecord;
        return true;
    }
}
