package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MatrixRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformData;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.HeaderReader;

/**
 * Reads a record whose whole body is one matrix, parsed by HeaderReader. The cast to TransformData
 * throws if that reader returns another type.
 */
public class VsAttachHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final MatrixRecord matrixRecord = new MatrixRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        matrixRecord.setMatrixData((TransformData) new HeaderReader().read(reader));
        record[0] = matrixRecord;
        return true;
    }
}
