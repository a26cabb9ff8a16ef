package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MatrixRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.HeaderReader;

/**
 * Reads a record whose whole body is one matrix, parsed by HeaderReader. The cast to Matrix2
 * throws if that reader returns another type.
 */
public class VsAttachHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final MatrixRecord matrixRecord = new MatrixRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        matrixRecord.setMatrixData((Matrix2) new HeaderReader().read(reader));
        record[0] = matrixRecord;
        return true;
    }
}
