package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPaintRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.RegionDataCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * ENR Paint Region Record Handler.
 */
public class EmfPaintRgnHandler extends EmfRecordHandler
{
    /**
     * Reads the ENR paint region record.
     *
     * @param records A generic enr record.
     * @param reader A binary reader.
     * @param state Emf plus state.
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        EmfPaintRgn enr = new EmfPaintRgn(records[0]);

        // RECTL    Bounds
        enr.setBounds(RectangleIo.readRectangle(reader));

        // DWORD    RgnDataSize;
        enr.setRgnDataSize(reader.readInt32());

        // RGNDATA  RegionData;
        enr.setRgnData(RegionDataCodec.readRegionData(reader, enr.getRgnDataSize()));

        records[0] = enr;
        return true;
    }

    /**
     * Writes the ENR paint region record.
     *
     * @param iRecord A generic ENR record.
     * @param writer  A binary writer.
     * @param state   A counter.
     */
    @Override
    public void writeRecord(EmfRecord iRecord, BinaryWriter writer, Counter2 state)
    {
        EmfPaintRgn record = TypeHelper.castAs(iRecord, EmfPaintRgn.class);

        byte[] rgnData;

        MemoryStream memoryStream = new MemoryStream();
        try
        {
            BinaryWriter bw = new BinaryWriter(memoryStream);
            try
            {
                RegionDataCodec.writeRegionData(bw, record.getRgnData());
                bw.flush();
                rgnData = memoryStream.toArray();
            }
            finally
            {
                bw.dispose();
            }
        }
        finally
        {
            memoryStream.dispose();
        }
        record.setRgnDataSize(rgnData.length);

        // RECTL    Bounds
        RectangleIo.writeRectangle(writer, record.getBounds());

        // DWORD    RgnDataSize;
        writer.writeInt32(record.getRgnDataSize());

        // RGNDATA  RegionData;
        writer.write(rgnData, 0, rgnData.length);

    }
}
