package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.RecordCounter;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolygonHandler extends EmfRecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader reader, EmfPlusState state)
    {
        EmfPolygon emrSmr = new EmfPolygon(record[0]);
        emrSmr.setBounds(RectangleIo.readRectangle(reader));
        int cpt = reader.readInt32();
        emrSmr.setAPoints(PointCodec.readPoints(cpt, reader));
        record[0] = emrSmr;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, RecordCounter recCounter)
    {
        EmfPolygon emrSmr = TypeHelper.castTo(record, EmfPolygon.class);
        RectangleIo.writeRectangle(writer, emrSmr.getBounds());
        writer.writeInt32(emrSmr.getAPoints().length);
        PointCodec.writePoints(writer, emrSmr.getAPoints());
    }
}
