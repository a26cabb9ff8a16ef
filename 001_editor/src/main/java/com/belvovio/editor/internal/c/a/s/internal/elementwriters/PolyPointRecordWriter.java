/*
 * Writes a point-list record body: the point count as an int, then the points coerced to one of
 * three point types according to the record's flags and passed to the shared array writer.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Point2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolyPointRecord;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolyPointRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        PolyPointRecord polyPointRecord = (PolyPointRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.writeInt(polyPointRecord.getPointCount());
        // The polygon flag wins over the Bézier flag: polygon gives Point2 elements, Bézier alone
        // gives ShortPoint, and neither gives PointRecord. The count written above comes from the
        // record, not from the array length.
        if (polyPointRecord.isPolygon())
            RecordArrayWriter.write(TypeHelper.coerce(polyPointRecord.getPoints(), Point2[].class), writer);
        else if (polyPointRecord.isPolyBezier())
            RecordArrayWriter.write(TypeHelper.coerce(polyPointRecord.getPoints(), ShortPoint[].class), writer);
        else
            RecordArrayWriter.write(TypeHelper.coerce(polyPointRecord.getPoints(), PointRecord[].class), writer);
    }
}
