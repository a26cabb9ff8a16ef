/*
 * Reads and writes a polyline-to record with full-size points: a bounds rectangle, a point count
 * and the points. The count read from the stream is checked against the remaining record bytes, at
 * 8 bytes per point, before any point is read. Writing derives the count from the length of the
 * point array.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolylineTo;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolylineToHandler extends EmfRecordHandler
{

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        // start of the record, before its 8-byte type and size header
        long recordStart = r.getStream().getPosition() - 8;
        EmfPolylineTo polylineTo = new EmfPolylineTo(record[0]);
        polylineTo.setBounds(RectangleIo.readRectangle(r));
        int count = r.readInt();
        // Remaining bytes between the stream position and recordStart plus the header's size. For
        // example, a 60-byte record with 28 bytes consumed leaves 32.
        long bytesLeft = recordStart + polylineTo.getSize() - r.getStream().getPosition();
        // The long cast keeps count * 8 from overflowing. With 32 bytes left, a count of 4 fits
        // and 5 throws, and a negative count is rejected before anything is read.
        if (count < 0 || (long) count * 8 > bytesLeft)
        {
            throw new IllegalArgumentException("Point count exceeds record size");
        }
        polylineTo.setAPoints(PointCodec.readArray(count, r));
        record[0] = polylineTo;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        EmfPolylineTo polylineTo = TypeHelper.<EmfPolylineTo>cast(record, EmfPolylineTo.class);
        RectangleIo.writeRectangle(w, polylineTo.getBounds());
        // Writing the array length keeps the count and the points in step. The point array must be
        // non-null, or reading its length throws.
        w.writeInt(polylineTo.getAPoints().length);
        PointCodec.writeArray(w, polylineTo.getAPoints());
    }
}
