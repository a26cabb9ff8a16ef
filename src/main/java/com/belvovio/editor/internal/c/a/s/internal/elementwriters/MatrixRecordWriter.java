/*
 * Writes a matrix record body by handing the record's matrix data to PenWriter, the same writer
 * the driver-string serializer uses for its optional transform matrix.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.PenWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MatrixRecord;
import com.belvovio.editor.internal.records.RecordSerializer;

public class MatrixRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        MatrixRecord matrixRecord = (MatrixRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        new PenWriter().write(matrixRecord.getMatrixData(), writer);
    }
}
