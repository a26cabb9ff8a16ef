/*
 * Writes the body of a draw-image-points record: image attributes id, source unit, source
 * rectangle and point count, followed by the point array. The point data is coerced to one of
 * three point types, chosen from the record's flags, and handed to the shared array writer.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Point2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emfplus.records.DrawImagePointsRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DrawImagePointsRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        DrawImagePointsRecord drawImagePointsRecord = (DrawImagePointsRecord) record;
        BinaryWriter writer = new BinaryWriter(s);
        // Masked to 32 bits so the id is passed as an unsigned value in a long.
        writer.write(drawImagePointsRecord.getImageAttributesId() & 0xffffffffL);
        writer.writeInt(drawImagePointsRecord.getSrcUnit());
        new ArcWriter().write(drawImagePointsRecord.getSrcRect(), writer);
        writer.write(drawImagePointsRecord.getCount() & 0xffffffffL);
        // The relative flag is checked first, so a record with both relative and compressed set is
        // written as Point2 elements; compressed alone gives ShortPoint, and neither flag gives
        // PointRecord.
        if (drawImagePointsRecord.isRelative())
            RecordArrayWriter.write(TypeHelper.coerce(drawImagePointsRecord.getPointData(), Point2[].class), writer);
        else if (drawImagePointsRecord.isCompressed())
            RecordArrayWriter.write(TypeHelper.coerce(drawImagePointsRecord.getPointData(), ShortPoint[].class), writer);
        else
            RecordArrayWriter.write(TypeHelper.coerce(drawImagePointsRecord.getPointData(), PointRecord[].class), writer);
    }
}
