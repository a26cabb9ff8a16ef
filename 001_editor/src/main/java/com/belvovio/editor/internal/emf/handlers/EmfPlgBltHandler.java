package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPlgBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.MatrixCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.BitmapReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ColorCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * ENR Plg Blt Handler
 */
public class EmfPlgBltHandler extends EmfRecordHandler
{
    /**
     * Reads the ENR Plg Blt record
     *
     * @param records A generic ENR record
     * @param reader A binary reader
     * @param state EMF plus state
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        long          headerStart = reader.getBaseStream().getPosition() - 8;
        EmfPlgBlt record      = new EmfPlgBlt(records[0]);

        // RECTL    Bounds;
        record.setBounds(RectangleIo.read(reader));

        // POINTL   aptlDest[3];
        Point[] aptlDes =
                {
                        PointCodec.read(reader), PointCodec.read(reader), PointCodec.read(reader)
                };
        record.setAptlDest(aptlDes);

        // LONG     XSrc;
        record.setXSrc(reader.readInt32());

        // LONG     YSrc;
        record.setYSrc(reader.readInt32());

        // LONG     CxSrc;
        record.setCxSrc(reader.readInt32());

        // LONG     CySrc;
        record.setCySrc(reader.readInt32());

        // XFORM    XformSrc;
        record.setXFormSrc(MatrixCodec.read(reader));

        // COLORREF BkColorSrc;
        record.setBkSrcArgb32Color(ColorCodec.read(reader));

        // DWORD    UsageSrc;
        record.setUsageSrc(reader.readInt32());

        // LONG     offBmiSrc;
        int offBmiSrc = reader.readInt32();

        // LONG     cbBmiSrc;
        int cbBmiSrc = reader.readInt32();

        // LONG     offBitsSrc;
        int offBitsSrc = reader.readInt32();

        // LONG     cbBitsSrc;
        int cbBitsSrc = reader.readInt32();

        // LONG     XMask;
        record.setXMask(reader.readInt32());

        // LONG     YMask;
        record.setYMask(reader.readInt32());

        // DWORD    UsageMask;
        record.setUsageMask(reader.readInt32());

        // LONG     offBmiMask;
        int offBmiMask = reader.readInt32();

        // LONG     cbBmiMask;
        int cbBmiMask = reader.readInt32();

        // LONG     offBitsMask;
        int offBitsMask = reader.readInt32();

        // LONG     cbBitsMask;
        int cbBitsMask = reader.readInt32();

        record.setSourceBitmap(
                new BitmapReader(headerStart, record.getSize(), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, record.getUsageSrc())
                        .read(reader));
        record.setMaskBitmap(
                new BitmapReader(headerStart, record.getSize(), offBmiMask, cbBmiMask, offBitsMask, cbBitsMask, record.getUsageSrc())
                        .read(reader));
        records[0] = record;
        return true;
    }
}
