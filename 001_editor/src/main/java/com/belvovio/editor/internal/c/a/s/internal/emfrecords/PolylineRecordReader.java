/*
 * Wraps slot 0 as an EmfPolyRecord: a rectangle stored as the brush, one 32-bit field, and then a
 * member array whose length is the record's count. The count is checked against the bytes left
 * before the array is read. A bad count logs and returns false, leaving slot 0 unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfPolyRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class PolylineRecordReader {

    public static boolean readPolyline(EmfRecord2[] records, SeekableStream stream) {
        long recordStart = stream.getPosition() - 8L;
        BinaryReader2 reader = new BinaryReader2(stream);

        EmfPolyRecord emfPolyRecord = new EmfPolyRecord((EmfRecord2) records[0]);
        long recordEnd = recordStart + emfPolyRecord.getSize();

        Rectangle2 brush = (Rectangle2) new RectangleRecordReader().read(reader);

        emfPolyRecord.setBrush(brush);
        emfPolyRecord.setOffset9(reader.readUInt32());
        long count = emfPolyRecord.getOffset11();
        // Accepts a count from zero up to the bytes remaining; for example, with 16 bytes left, 16
        // passes and 17 is rejected.
        if (count < 0 || count > recordEnd - stream.getPosition()) {
            Debug2.write("Invalid count value for EmfPolyline");
            return false;
        }
        emfPolyRecord.setPoints(ArrayReader.readMemberArray(emfPolyRecord.getOffset11(), reader));

        records[0] = emfPolyRecord;
        return true;
    }
}
