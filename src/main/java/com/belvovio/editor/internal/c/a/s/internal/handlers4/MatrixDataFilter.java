/*
 * Parses a transform payload with HeaderReader and stores it on a MatrixDataRecord, which replaces
 * the generic record in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformData;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.HeaderReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MatrixDataRecord;

public class MatrixDataFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer) {
        MatrixDataRecord matrixRecord = new MatrixDataRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);
        // HeaderReader alone decides how many bytes are consumed. Its result must be a
        // TransformData; otherwise the cast throws and slot 0 keeps the original record.
        matrixRecord.setData((TransformData) new HeaderReader().read(reader));
        record[0] = matrixRecord;
        return true;
    }
}
