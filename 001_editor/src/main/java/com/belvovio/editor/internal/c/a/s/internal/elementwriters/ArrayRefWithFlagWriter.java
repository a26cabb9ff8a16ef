/*
 * Writes a polygon body: the object id, then the point count, then the points as ShortPoint pairs
 * or as full PointRecord items, depending on the compressed flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolygonRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes an object id, a point count and the points in compressed or full form.
 */
public class ArrayRefWithFlagWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        PolygonRecord entry = (PolygonRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        out.writeInt(entry.getObjectId());
        // The count is masked to its low 32 bits, so a negative int such as -2 is written as
        // 4294967294.
        out.writeUInt32(entry.getCount() & 0xFFFFFFFFL);
        // There is no relative form here, so only two encodings are possible.
        if (entry.isCompressed()) {
            RecordArrayWriter.writePairs(TypeHelper.coerce(entry.getPoints(), ShortPoint[].class), out);
        } else {
            RecordArrayWriter.writeItems(TypeHelper.coerce(entry.getPoints(), PointRecord[].class), out);
        }
    }
}
