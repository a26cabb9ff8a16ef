/*
 * Decodes and encodes a polygon record as EmfPolygon, with bounds, a point count and the points,
 * which are handled by PointCodec. readRecord swaps the typed record into record[0]. writeRecord
 * reverses the same sequence. The layout matches Polygon16Handler, which uses PointArrayCodec for
 * the points instead.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolygonHandler extends EmfRecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState state)
    {
        EmfPolygon emrSmr = new EmfPolygon(record[0]);
        emrSmr.setBounds(RectangleIo.readRectangle(reader));
        // The stored count sets how many points readArray consumes; a wrong value would shift
        // where the next record is read.
        int cpt = reader.readInt32();
        emrSmr.setAPoints(PointCodec.readArray(cpt, reader));
        record[0] = emrSmr;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 recCounter)
    {
        EmfPolygon emrSmr = TypeHelper.castTo(record, EmfPolygon.class);
        RectangleIo.writeRectangle(writer, emrSmr.getBounds());
        // The length written is the array length, so count and points stay in step; a triangle
        // writes 3 followed by three points.
        writer.writeInt32(emrSmr.getAPoints().length);
        PointCodec.writeArray(writer, emrSmr.getAPoints());
    }
}
