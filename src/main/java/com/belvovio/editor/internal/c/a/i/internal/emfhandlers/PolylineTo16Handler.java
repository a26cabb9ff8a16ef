/*
 * Reads and writes a polyline-to record with compact points: a bounds rectangle, a point count and
 * that many points. Reading checks the count against the bytes left in the record before decoding
 * any points, and throws if they cannot fit. Writing takes the count from the length of the point
 * array.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolylineTo16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointArrayCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolylineTo16Handler extends EmfRecordHandler
{

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        // start of the record, before its 8-byte type and size header
        long recordStart = r.getStream().getPosition() - 8;
        EmfPolylineTo16 polylineTo16 = new EmfPolylineTo16(record[0]);
        polylineTo16.setBounds(RectangleIo.readRectangle(r));
        int count = r.readInt();
        // Counts the bytes from the current position to the record's end, using the size from the
        // header. For example, a 40-byte record with 28 bytes already consumed leaves 12.
        long bytesLeft = recordStart + polylineTo16.getSize() - r.getStream().getPosition();
        // Budgets 4 bytes per point and widens to long so that a huge count cannot overflow int.
        // With 12 bytes left, a count of 3 passes and 4 throws; any negative count also throws.
        if (count < 0 || (long) count * 4 > bytesLeft)
        {
            throw new IllegalArgumentException("Point count exceeds record size");
        }
        polylineTo16.setAPoints(PointArrayCodec.readPoints(count, r));
        record[0] = polylineTo16;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        EmfPolylineTo16 polylineTo16 = TypeHelper.<EmfPolylineTo16>cast(record, EmfPolylineTo16.class);
        RectangleIo.writeRectangle(w, polylineTo16.getBounds());
        // The count comes from the array itself, so it always agrees with the number of points
        // written after it.
        w.writeInt(polylineTo16.getAPoints().length);
        PointArrayCodec.writePoints(w, polylineTo16.getAPoints());
    }
}
