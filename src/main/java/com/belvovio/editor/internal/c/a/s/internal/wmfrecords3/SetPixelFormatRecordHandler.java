/*
 * Reads eight signed 16-bit values, 16 bytes, into a MatrixRecord built from record[0], taking the
 * cells in the order m00, m01, m10, m11, m20, m21, m30, m31. It then replaces record[0] and
 * returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.MatrixRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class SetPixelFormatRecordHandler extends RecordHandler {
    public SetPixelFormatRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        MatrixRecord matrix = new MatrixRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // Each call consumes the next two bytes, so swapping any of these lines moves stream
        // values into different cells.
        matrix.setM00(reader.readInt16());
        matrix.setM01(reader.readInt16());
        matrix.setM10(reader.readInt16());
        matrix.setM11(reader.readInt16());
        matrix.setM20(reader.readInt16());
        matrix.setM21(reader.readInt16());
        matrix.setM30(reader.readInt16());
        matrix.setM31(reader.readInt16());

        record[0] = matrix;
        return true;
    }
}
