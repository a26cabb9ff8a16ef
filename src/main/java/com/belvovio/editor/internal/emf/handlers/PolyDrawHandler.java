/*
 * Decodes and encodes a poly-draw record as EmfPolyDraw, using the same layout as
 * PolyDraw16Handler: bounds, point count, points, then type bytes. The difference is that points
 * go through PointCodec instead of PointArrayCodec. The type bytes are read with
 * PolyDraw16Handler.readBytes.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyDraw;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolyDrawHandler extends EmfRecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState state)
    {
        EmfPolyDraw emrSmr = new EmfPolyDraw(record[0]);
        int cpt;
        emrSmr.setBounds(RectangleIo.readRectangle(reader));
        // cpt is read once and drives both the point read and the byte read, so a record with 5
        // points carries 5 type bytes right after them.
        cpt = reader.readInt32();
        emrSmr.setAPoints(PointCodec.readArray(cpt, reader));
        emrSmr.setAbTypes(PolyDraw16Handler.readBytes(cpt, reader));
        record[0] = emrSmr;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 recCounter)
    {
        // Converted with TypeHelper.castTo, where PolyDraw16Handler uses a plain Java cast.
        EmfPolyDraw emrSmr = TypeHelper.castTo(record, EmfPolyDraw.class);
        RectangleIo.writeRectangle(writer, emrSmr.getBounds());
        // The count is taken from the points alone, so getAbTypes must have the same length for
        // the written record to read back correctly.
        int cpt = emrSmr.getAPoints().length;
        writer.writeInt32(cpt);
        PointCodec.writeArray(writer, emrSmr.getAPoints());
        writer.writeBytes(emrSmr.getAbTypes());
    }
}
