/*
 * Writes an offset record body as dx followed by dy, each passed to the writer's overload for its
 * declared type with no masking or conversion.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.OffsetRecord;
import com.belvovio.editor.internal.records.RecordSerializer;

public class OffsetPairRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        OffsetRecord offsetRecord = (OffsetRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.write(offsetRecord.getDx());
        writer.write(offsetRecord.getDy());
    }
}
