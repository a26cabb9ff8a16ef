/*
 * Writes the body of a PolyBezierRecord: a float tension, then offset, segment count and point
 * count as ints, then the point array in one of two encodings chosen by the curved flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolyBezierRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;

public class ListBlockWriter extends RecordSerializer {

    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream stream) {
        // Any other record type routed here fails at this cast, before anything is written.
        PolyBezierRecord r = (PolyBezierRecord)record;
        BinaryWriter w = new BinaryWriter(stream);
        w.writeSingle(r.getTension());
        w.writeInt(r.getOffset());
        w.writeInt(r.getNumSegments());
        w.writeInt(r.getCount());
        // Curved records write the point data as ShortPoint pairs; others write it as PointRecord
        // items, so the same data field must hold whichever array type matches the flag.
        if (r.isCurved())
            RecordArrayWriter.writePairs(TypeHelper.coerce(r.getPointData(), ShortPoint[].class), w);
        else
            RecordArrayWriter.writeItems(TypeHelper.coerce(r.getPointData(), PointRecord[].class), w);

    }
}
