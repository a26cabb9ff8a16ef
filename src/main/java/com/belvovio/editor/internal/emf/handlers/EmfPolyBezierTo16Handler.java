package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezierTo16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointArrayCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Handler for the PolyBezierTo16 record.
 */
public class EmfPolyBezierTo16Handler extends EmfRecordHandler
{
    /**
     * Reads the EMF PolyBezierTo16 record.
     *
     * @param records A general EMF record.
     * @param reader A binary reader.
     * @param state Emf plus state.
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        EmfPolyBezierTo16 record = new EmfPolyBezierTo16(records[0]);
        
        // RECTL         Bounds;
        record.setBounds(RectangleIo.readRectangle(reader));
        
        // DWORD         cpts;
        int cpts = reader.readInt32();
        
        // POINTS16      aPoints[cpts];
        record.setAPoints(PointArrayCodec.readArray(cpts, reader));
        
        records[0] = record;
        return true;
    }

    /**
     * Writes the EmfPolyBezierTo16 record.
     *
     * @param iRecord      A generic emf record.
     * @param writer   A binary writer.
     * @param state A counter.
     */
    @Override
    public void writeRecord(EmfRecord iRecord, BinaryWriter writer, Counter2 state)
    {
        EmfPolyBezierTo16 record = TypeHelper.castAs(iRecord, EmfPolyBezierTo16.class);
        
        // RECTL         Bounds;
        RectangleIo.writeRectangle(writer, record.getBounds());
        
        // DWORD         cpts;
        writer.writeInt32(record.getAPoints().length);
        
        // POINTS16      aPoints[cpts];
        PointArrayCodec.writeArray(writer, record.getAPoints());
    }
}
