/*
 * Decodes and encodes a polygon record as EmfPolygon16: bounds rectangle, point count, then the
 * points through PointArrayCodec. readRecord replaces record[0] with the typed record and returns
 * true. writeRecord emits the same fields in the same order, so its output reads back the same
 * way.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolygon16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointArrayCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Polygon16Handler extends EmfRecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState state)
    {
        EmfPolygon16 emrSmr = new EmfPolygon16(record[0]);
        emrSmr.setBounds(RectangleIo.readRectangle(reader));
        // The count is taken as written, with no check against the record size, and tells
        // readPoints how many points follow.
        int cpt = reader.readInt32();
        emrSmr.setAPoints(PointArrayCodec.readPoints(cpt, reader));
        record[0] = emrSmr;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 recCounter)
    {
        EmfPolygon16 emrSmr = TypeHelper.castTo(record, EmfPolygon16.class);
        RectangleIo.writeRectangle(writer, emrSmr.getBounds());
        // The count is taken from the array itself, so it always matches the points written next.
        // For 4 points the body is the bounds, then 4, then the 4 points.
        writer.writeInt32(emrSmr.getAPoints().length);
        PointArrayCodec.writePoints(writer, emrSmr.getAPoints());
    }
}
