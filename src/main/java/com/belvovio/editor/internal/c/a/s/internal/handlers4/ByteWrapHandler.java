/*
 * Rewraps the generic record in record[0] as a ReservedShortRecord and reads nothing, so this
 * handler leaves the stream position unchanged for the caller.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.ReservedShortRecord;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public class ByteWrapHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        record[0] = new ReservedShortRecord(record[0]);
        return true;
    }
}
