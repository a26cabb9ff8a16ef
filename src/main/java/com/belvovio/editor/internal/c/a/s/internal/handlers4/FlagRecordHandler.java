/*
 * Rewraps the generic record in record[0] as a FlagRecord without reading from the stream, so the
 * stream position is left unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.FlagRecord;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public class FlagRecordHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        record[0] = new FlagRecord(record[0]);
        return true;
    }
}
