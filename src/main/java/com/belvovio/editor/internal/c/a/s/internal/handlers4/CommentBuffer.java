/*
 * Re-types the generic record in slot 0 as a CompositingQualityRecord, reads no bytes from the
 * buffer and always reports success.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.CompositingQualityRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public class CommentBuffer extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer)
    {
        // The buffer's position is left as the caller passed it.
        record[0] = new CompositingQualityRecord(record[0]);
        return true;
    }
}
