/*
 * Decodes and encodes a poly-polygon record as EmfPolyPolygon16, which holds one point array per
 * polygon. The stream layout is: bounds, polygon count, total point count, one int32 point count
 * per polygon, then all points in polygon order. Reading ignores the stored total and rebuilds the
 * groups from the per-polygon counts. Writing derives every count from the jagged array.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyPolygon16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointArrayCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolyPolygon16Handler extends EmfRecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState state)
    {
        EmfPolyPolygon16 emrSmr = new EmfPolyPolygon16(record[0]);
        emrSmr.setBounds(RectangleIo.readRectangle(reader));
        int cntPolygon = reader.readInt32();
        // total point count, not needed for reading
        reader.readInt32();
        // readInt32Array yields cntPolygon counts, and readPolyPoints uses them to split the
        // points that follow into groups. For example, counts of 3 and 4 give two arrays of 3 and
        // 4 points.
        emrSmr.setAPoints(PointArrayCodec.readPolyPoints(ByteArrayCodec.readInt32Array(cntPolygon, reader), reader));
        record[0] = emrSmr;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 recCounter)
    {
        EmfPolyPolygon16 emrSmr = TypeHelper.castTo(record, EmfPolyPolygon16.class);
        RectangleIo.writeRectangle(writer, emrSmr.getBounds());
        Point[][] polyPoints = emrSmr.getAPoints();
        int cntPolygon = polyPoints.length;
        writer.writeInt32(cntPolygon);
        // For polygons of 3 and 4 points this writes 2, then 7, then 3 and 4, then the 7 points.
        // That is the order readRecord parses back.
        writer.writeInt32(ByteArrayCodec.countPoints(polyPoints));
        ByteArrayCodec.writeCounts(writer, polyPoints);
        PointArrayCodec.writePolyPoints(writer, polyPoints);
    }
}
