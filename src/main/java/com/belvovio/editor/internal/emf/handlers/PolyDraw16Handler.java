/*
 * Decodes a poly-draw record body into an EmfPolyDraw16 and encodes it back in the order bounds
 * rectangle, point count, points, then one type byte per point. readRecord replaces the generic
 * record in record[0] with the typed one and returns true. writeRecord expects that typed record.
 * readBytes is also used by PolyDrawHandler.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyDraw16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointArrayCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class PolyDraw16Handler extends EmfRecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState state)
    {
        EmfPolyDraw16 emrSmr = new EmfPolyDraw16(record[0]);
        int cpt;
        emrSmr.setBounds(RectangleIo.readRectangle(reader));
        // The single count sizes both the point array and the type-byte array, so a body with 3
        // points holds 3 points followed by 3 bytes.
        cpt = reader.readInt32();
        emrSmr.setAPoints(PointArrayCodec.readPoints(cpt, reader));
        emrSmr.setAbTypes(readBytes(cpt, reader));
        record[0] = emrSmr;
        return true;
    }

    /**
     * Returns count bytes taken directly from the reader. PolyDrawHandler reads its type bytes
     * through this method as well.
     */
    public static byte[] readBytes(int count, BinaryReader2 reader)
    {
        return reader.readBytes(count);
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 recCounter)
    {
        EmfPolyDraw16 emrSmr = (EmfPolyDraw16)record;
        RectangleIo.writeRectangle(writer, emrSmr.getBounds());
        // Only the point array's length is written, so getAbTypes must hold the same number of
        // bytes or a reread will split points and type bytes at the wrong place.
        int cpt = emrSmr.getAPoints().length;
        writer.writeInt32(cpt);
        PointArrayCodec.writePoints(writer, emrSmr.getAPoints());
        writer.writeBytes(emrSmr.getAbTypes());
    }
}
