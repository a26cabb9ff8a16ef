/*
 * Reads an EMF mask blit record into an EmfMaskBlt, including two embedded bitmaps: the source and
 * the mask. The fixed fields are read in stream order. Then one BitmapReader per bitmap locates
 * its header and bits from offsets relative to the record start. This class has no write override.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfMaskBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRop4;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.MatrixCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.BitmapReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ColorCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;

/**
 * Class for mask blt handlers.
 */
public class EmfMaskBltHandler extends EmfRecordHandler
{
    // / <summary>
    // / Reads EMF mask blt record.
    // / </summary>
    // / <param name="records">Records.</param>
    // / <param name="reader">Binary reader.</param>
    // / <param name="state">EMF+ state.</param>
    // / <returns>Returns <value>true</value> if succeed.</returns>
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        // Steps back over the 8-byte type and size fields so that both bitmaps' offsets are
        // measured from the record start.
        long curPos = (reader.getBaseStream().getPosition() - 8);

        EmfMaskBlt maskBlt = new EmfMaskBlt(records[0]);

        maskBlt.setBounds(RectangleIo.readRectangle(reader));
        maskBlt.setXDest(reader.readInt32());
        maskBlt.setYDest(reader.readInt32());
        maskBlt.setCxDest(reader.readInt32());
        maskBlt.setCyDest(reader.readInt32());
        maskBlt.setRop4(new EmfRop4(reader.readInt32()));
        maskBlt.setXSrc(reader.readInt32());
        maskBlt.setYSrc(reader.readInt32());
        maskBlt.setXformSrc(MatrixCodec.readMatrix(reader));
        maskBlt.setArgb32BkColorSrc(ColorCodec.readColor(reader));
        maskBlt.setUsageSrc(reader.readInt32());
        // The source offsets and sizes are held locally until every fixed field is read, because
        // the mask fields follow them in the stream.
        int offBmiSrc = reader.readInt32();
        int cbBmiSrc = reader.readInt32();
        int offBitsSrc = reader.readInt32();
        int cbBitsSrc = reader.readInt32();
        maskBlt.setXMask(reader.readInt32());
        maskBlt.setYMask(reader.readInt32());
        maskBlt.setUsageMask(reader.readInt32());
        int offBmiMask = reader.readInt32();
        int cbBmiMask = reader.readInt32();
        int offBitsMask = reader.readInt32();
        int cbBitsMask = reader.readInt32();

        // Both readers share curPos and the record size, so both bitmaps are located within the
        // same record. The source is read first, then the mask.
        BitmapReader bitmapReader = new BitmapReader(curPos, maskBlt.getSize(), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, maskBlt.getUsageSrc());
        maskBlt.setSourceBitmap(bitmapReader.read(reader));

        // A new reader is built instead of reusing the first, because each bitmap has its own
        // offsets, sizes and usage value.
        bitmapReader = new BitmapReader(curPos, maskBlt.getSize(), offBmiMask, cbBmiMask, offBitsMask, cbBitsMask, maskBlt.getUsageMask());
        maskBlt.setMaskBitmap(bitmapReader.read(reader));

        records[0] = maskBlt;
        return true;
    }
}
