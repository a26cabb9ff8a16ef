/*
 * Writes a curve record body in a fixed order: the tension as a single-precision float, the point
 * count as a signed int, then the points in one of three array forms chosen by the record's flags.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.emfplus.records.EmfPlusCurve;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Serialises curve records whose points come in one of three
 * array forms.
 */
public class ArrayRefVariantWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        EmfPlusCurve entry = (EmfPlusCurve) source;
        BinaryWriter out = new BinaryWriter(stream);
        out.writeSingle(entry.getTension());
        // Unlike the polygon writers, this count is written as a signed int with no unsigned
        // masking.
        out.writeInt(entry.getCount());
        // isPointTypePresent takes precedence over isClosed. Only when both are false are the
        // points written through writeItems as PointRecord values.
        if (entry.isPointTypePresent()) {
            RecordArrayWriter.writeReversedPairs(TypeHelper.coerce(entry.getPoints(), Point2[].class), out);
        } else if (entry.isClosed()) {
            RecordArrayWriter.writePairs(TypeHelper.coerce(entry.getPoints(), ShortPoint[].class), out);
        } else {
            RecordArrayWriter.writeItems(TypeHelper.coerce(entry.getPoints(), PointRecord[].class), out);
        }
    }
}
