/*
 * Builds a PolygonRecord2 from slot 0: a bounds rectangle, a 32-bit point count, and then a
 * property array with that many entries. The count is checked against the bytes left in the record
 * first. A bad count logs and returns false, leaving slot 0 unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolygonRecord2;

public class FillRecordReader {

    public static boolean readFill(EmfRecord2[] record, SeekableStream stream) {
        long recordStart = stream.getPosition() - 8L;
        BinaryReader2 reader = new BinaryReader2(stream);

        PolygonRecord2 polygonRecord = new PolygonRecord2((EmfRecord2) record[0]);
        long recordEnd = recordStart + polygonRecord.getSize();

        Rectangle2 bounds = (Rectangle2) new RectangleRecordReader().read(reader);
        polygonRecord.setBounds(bounds);

        polygonRecord.setPointCount(reader.readUInt32());
        long count = polygonRecord.getPointCount();
        // Passes when the count is between zero and the bytes left before the record end; for
        // example, with 24 bytes left, a count of 24 passes and 25 fails.
        if (count < 0 || count > recordEnd - stream.getPosition()) {
            Debug2.write("Invalid count value for EmfPolygon");
            return false;
        }
        polygonRecord.setPoints(ArrayReader.readPropertyArray(polygonRecord.getPointCount(), reader));

        record[0] = polygonRecord;
        return true;
    }
}
