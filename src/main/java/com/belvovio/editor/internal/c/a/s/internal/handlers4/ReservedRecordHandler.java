/*
 * Rewraps the generic record in record[0] as an EmfPlusReservedRecord and reads nothing, so this
 * handler leaves the stream position unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusReservedRecord;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public class ReservedRecordHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        record[0] = new EmfPlusReservedRecord(record[0]);
        return true;
    }
}
