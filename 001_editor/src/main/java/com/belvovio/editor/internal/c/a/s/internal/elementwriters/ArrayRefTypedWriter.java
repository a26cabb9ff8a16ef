/*
 * Writes the body of a polygon record: an unsigned 32-bit point count, then the point array in one
 * of three encodings chosen from the record's own flags. The bytes go to the stream through
 * BinaryWriter and the RecordArrayWriter helpers.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.emfplus.records.DrawPolygonRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Serialises polygon-like records that reference arrays with
 * optional compression and relative coordinates.
 */
public class ArrayRefTypedWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        // The cast throws ClassCastException if any other record type is routed to this writer.
        DrawPolygonRecord entry = (DrawPolygonRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        // Masking keeps the low 32 bits as a non-negative long, so a count of -1 is written as
        // 4294967295.
        out.writeUInt32(entry.getCount() & 0xFFFFFFFFL);
        // Relative is tested first, so a record with both relative and compressed set takes the
        // reversed-pairs path.
        if (entry.isRelative()) {
            RecordArrayWriter.writeReversedPairs(TypeHelper.coerce(entry.getPointData(), Point2[].class), out);
        } else if (entry.isCompressed()) {
            RecordArrayWriter.writePairs(TypeHelper.coerce(entry.getPointData(), ShortPoint[].class), out);
        } else {
            RecordArrayWriter.writeItems(TypeHelper.coerce(entry.getPointData(), PointRecord[].class), out);
        }
    }
}
