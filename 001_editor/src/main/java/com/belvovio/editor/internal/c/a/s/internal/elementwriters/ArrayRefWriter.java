/*
 * Writes a curve body in a fixed order: object id, tension, point count, then the point array in
 * the first form whose flag test passes.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.emfplus.records.CurveRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Persists a curve record that references a point array together with tension
 * coefficients.
 */
public class ArrayRefWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        // Any record that is not a CurveRecord fails this cast with a ClassCastException before
        // anything is written.
        CurveRecord entry = (CurveRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        out.writeInt(entry.getObjectId());
        out.writeSingle(entry.getTension());
        // The count is written as a plain signed int, unlike the masked unsigned counts in the
        // polygon writers.
        out.writeInt(entry.getCount());
        // isFlag11Set is checked before isFlag14Set, so when both are set the points are written
        // as reversed Point2 pairs.
        if (entry.isFlag11Set()) {
            RecordArrayWriter.writeReversedPairs(TypeHelper.coerce(entry.getPoints(), Point2[].class), out);
        } else if (entry.isFlag14Set()) {
            RecordArrayWriter.writePairs(TypeHelper.coerce(entry.getPoints(), ShortPoint[].class), out);
        } else {
            RecordArrayWriter.writeItems(TypeHelper.coerce(entry.getPoints(), PointRecord[].class), out);
        }
    }
}
