package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezier;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Handler for the PolyBezier handler
 */
public class EmfPolyBezierHandler extends EmfRecordHandler
{
    /**
     * Reads the emf PolyBezier record
     *
     * @param records A generic EMF record
     * @param reader  A binary reader
     * @param state   EMF plus state
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        EmfPolyBezier record = new EmfPolyBezier(records[0]);
        record.setBounds(RectangleIo.readRectangle(reader));
        record.setAPoints(PointCodec.readArray(reader.readInt32(), reader));
        records[0] = record;
        return true;
    }

    /**
     * Write the EMF PolyBezier record.
     *
     * @param iRecord An EMF record.
     * @param writer  A binary writer.
     * @param state   A counter.
     */
    @Override
    public void writeRecord(EmfRecord iRecord, BinaryWriter writer, Counter2 state)
    {
        EmfPolyBezier record = TypeHelper.castAs(iRecord, EmfPolyBezier.class);
        RectangleIo.writeRectangle(writer, record.getBounds());
        writer.writeInt32(record.getAPoints().length);
        PointCodec.writeArray(writer, record.getAPoints());
    }
}
