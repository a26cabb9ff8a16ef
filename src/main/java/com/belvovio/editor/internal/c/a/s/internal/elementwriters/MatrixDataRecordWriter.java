/*
 * Writes a MatrixDataRecord's body by handing its data to a new PenWriter, which writes through a
 * BinaryWriter wrapping the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.PenWriter;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MatrixDataRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

public class MatrixDataRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream stream) {
        MatrixDataRecord r = (MatrixDataRecord)record;
        BinaryWriter bw = new BinaryWriter(stream);
        // All body bytes come from PenWriter; this method adds no header or length of its own.
        new PenWriter().write(r.getData(), bw);
    }
}
