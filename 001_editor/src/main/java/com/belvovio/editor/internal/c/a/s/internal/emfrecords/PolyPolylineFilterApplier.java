/*
 * Rebuilds the record in record[0] as a PolyPolylineRecord by reading its fields in stream order.
 * It reads a rectangle stored as the brush, then two 32-bit counts, then a long array sized by the
 * first count and a member array sized by the second.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyPolylineRecord;

public class PolyPolylineFilterApplier {
    public static boolean applyFilter(EmfRecord2[] record, SeekableStream stream) {
        BinaryReader2 reader = new BinaryReader2(stream);
        PolyPolylineRecord r = new PolyPolylineRecord(record[0]);
        RectangleRecordReader rectReader = new RectangleRecordReader();
        r.setBrush((Rectangle2)rectReader.read(reader));
        r.setCount(reader.readInt32());
        r.setOffset7(reader.readInt32());
        // The points must be read before the polylines because both come straight from the stream
        // in this order.
        r.setPoints(PrimitiveArrayReader.readLongArray(r.getCount(), reader));
        r.setPolylines(ArrayReader.readMemberArray(r.getOffset7(), reader));
        record[0] = r;
        return true;
    }
}
