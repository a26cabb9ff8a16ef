package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetDiBitsToDevice;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.BitmapReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * ENR Set Dibits to Device Record Handler
 */
public class EmfSetDiBitsToDeviceHandler extends EmfRecordHandler
{
    /**
     * Reads the ENR Set Dibits to Device record
     *
     * @param records A generic enr record
     * @param reader A binary reader
     * @param state Emf plus state
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        long          headerStart = reader.getBaseStream().getPosition() - 8;
        EmfSetDiBitsToDevice record = new EmfSetDiBitsToDevice(records[0]);

        // RECTL    Bounds;
        record.setBounds(RectangleIo.read(reader));

        // LONG     XDest;
        record.setXDest(reader.readInt32());

        // LONG     YDest;
        record.setYDest(reader.readInt32());

        // LONG     XSrc;
        record.setXSrc(reader.readInt32());

        // LONG     YSrc;
        record.setYSrc(reader.readInt32());

        // LONG     CxSrc;
        record.setCxSrc(reader.readInt32());

        // LONG     CySrc;
        record.setCySrc(reader.readInt32());

        // LONG     offBmiSrc;
        int offBmiSrc = reader.readInt32();

        // LONG     cbBmiSrc;
        int cbBmiSrc = reader.readInt32();

        // LONG     OffBitsSrc;
        int offBitsSrc = reader.readInt32();

        // LONG     cbBitsSrc;
        int cbBitsSrc = reader.readInt32();

        // DWORD    UsageSrc;
        record.setUsageSrc(reader.readInt32());

        // ULONG    iStartScan;
        record.setIStartScan(reader.readInt32());

        // RGBQUAD  aBmiSrc[ ];
        record.setSourceBitmap(new BitmapReader(headerStart, record.getSize(), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, record.getUsageSrc())
                .read(reader));

        records[0] = record;
        return true;
    }

    /**
     * Writes the ENR Set Dibits to Device record.
     *
     * @param iRecord A generic ENR record
     * @param writer  A binary writer
     * @param state   A counter
     */
    @Override
    public void writeRecord(EmfRecord iRecord, BinaryWriter writer, Counter2 state)
    {
        EmfSetDiBitsToDevice record = TypeHelper.castAs(iRecord, EmfSetDiBitsToDevice.class);

        // RECTL    Bounds;
        RectangleIo.write(writer, record.getBounds());

        // LONG     XDest;
        writer.writeInt32(record.getXDest());

        // LONG     YDest;
        writer.writeInt32(record.getYDest());

        // LONG     XSrc;
        writer.writeInt32(record.getXSrc());

        // LONG     YSrc;
        writer.writeInt32(record.getYSrc());

        // LONG     CxSrc;
        writer.writeInt32(record.getCxSrc());

        // LONG     CySrc;
        writer.writeInt32(record.getCySrc());

        int offBmiSrc = 0;
        int cbBmiSrc = 0;
        int offBitsSrc = 0;
        int cbBitsSrc = 0;

        int headerStart = 8 + (int)writer.getBaseStream().getPosition() + 8 + 16;

        int[] offBmiSrc$ = { offBmiSrc };
        int[] cbBmiSrc$ = { cbBmiSrc };
        int[] offBitsSrc$ = { offBitsSrc };
        int[] cbBitsSrc$ = { cbBitsSrc };

        BitmapReader.calculateOffsets(headerStart, record.getSourceBitmap(), offBmiSrc$, cbBmiSrc$, offBitsSrc$, cbBitsSrc$);

        offBmiSrc = offBmiSrc$[0];
        cbBmiSrc = cbBmiSrc$[0];
        offBitsSrc = offBitsSrc$[0];
        cbBitsSrc = cbBitsSrc$[0];

        // LONG     offBmiSrc;
        writer.writeInt32(offBmiSrc);

        // LONG     cbBmiSrc;
        writer.writeInt32(cbBmiSrc);

        // LONG     OffBitsSrc;
        writer.writeInt32(offBitsSrc);

        // LONG     cbBitsSrc;
        writer.writeInt32(cbBitsSrc);

        // DWORD    UsageSrc;
        writer.writeInt32(record.getUsageSrc());

        // ULONG    iStartScan;
        writer.writeInt32(record.getIStartScan());

        BitmapReader.write(writer, record.getSourceBitmap(), offBmiSrc, offBitsSrc);
    }
}
