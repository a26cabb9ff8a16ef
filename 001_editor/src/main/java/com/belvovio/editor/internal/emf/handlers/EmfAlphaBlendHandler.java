/*
 * Decodes and encodes the EMF alpha blend record. The reader fills an EmfAlphaBlend from the fixed
 * fields and the embedded source bitmap, and the writer emits the same fields in the same order.
 * Bitmap placement is handed to BitmapReader. On read it uses the record's start position and size
 * to locate the bitmap header and bits; on write it computes the offsets and sizes that precede
 * the bitmap, which is then written after them.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfAlphaBlend;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfBlendFunction;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.MatrixCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.BitmapReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ColorCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class for alpha blend handlers.
 */
public class EmfAlphaBlendHandler extends EmfRecordHandler
{
    /**
     * Reads EMF alpha blend record.
     *
     * @param records Records.
     * @param reader Binary reader.
     * @param state EMF+ state.
     *
     * @return <code>true</code> if succeed.
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        // Subtracting 8 steps back over the record's type and size fields to the record start,
        // which is the base for the offBmiSrc and offBitsSrc values read below.
        long curPos = (reader.getBaseStream().getPosition() - 8);

        EmfAlphaBlend alphaBlend = new EmfAlphaBlend(records[0]);

        alphaBlend.setBounds(RectangleIo.readRectangle(reader));
        alphaBlend.setXDest(reader.readInt32());
        alphaBlend.setYDest(reader.readInt32());
        alphaBlend.setCxDest(reader.readInt32());
        alphaBlend.setCyDest(reader.readInt32());
        alphaBlend.setBlendFunction(new EmfBlendFunction(reader.readInt32()));
        alphaBlend.setXSrc(reader.readInt32());
        alphaBlend.setYSrc(reader.readInt32());
        alphaBlend.setXformSr(MatrixCodec.readMatrix(reader));
        alphaBlend.setBkSrcArgb32Color(ColorCodec.readColor(reader));
        alphaBlend.setUsageSrc(reader.readInt32());
        // The four offset and size values stay local instead of being stored on the record,
        // because they are only needed to locate the bitmap, and the writer recomputes them.
        int offBmiSrc = reader.readInt32();
        int cbBmiSrc = reader.readInt32();
        int offBitsSrc =  reader.readInt32();
        int cbBitsSrc =  reader.readInt32();
        alphaBlend.setCxSrc(reader.readInt32());
        alphaBlend.setCySrc(reader.readInt32());

        // BitmapReader needs usageSrc and the record size, so it is built only after every fixed
        // field has been read.
        BitmapReader bitmapReader = new BitmapReader(curPos, alphaBlend.getSize(), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, alphaBlend.getUsageSrc());
        alphaBlend.setSourceBitmap(bitmapReader.read(reader));

        // Replacing the array slot hands the typed record back to the caller in place of the raw
        // one.
        records[0] = alphaBlend;
        return true;
    }


    /**
     * Writes the fields in exactly the order readRecord reads them, so a record read and then
     * written keeps its layout. The source bitmap's offsets and sizes are recomputed rather than
     * taken from the input.
     */
    @Override
    public void writeRecord(EmfRecord rawRecord, BinaryWriter writer, Counter2 counter)
    {
        EmfAlphaBlend record = TypeHelper.<EmfAlphaBlend>cast(rawRecord, EmfAlphaBlend.class);

        RectangleIo.writeRectangle(writer, record.getBounds());
        writer.writeInt32(record.getXDest());
        writer.writeInt32(record.getYDest());
        writer.writeInt32(record.getCxDest());
        writer.writeInt32(record.getCyDest());
        writer.writeInt32(record.getBlendFunction().toInt());
        writer.writeInt32(record.getXSrc());
        writer.writeInt32(record.getYSrc());
        MatrixCodec.writeMatrix(writer, record.getXformSr());
        writer.writeInt32(record.getBkSrcArgb32Color());
        writer.writeInt32(record.getUsageSrc());

        int offBmiSrc = 0, cbBmiSrc = 0, offBitsSrc = 0, cbBitsSrc = 0;
        // Six int32 fields remain before the bitmap: the four offset and size values plus cxSrc
        // and cySrc, 6 * 4 = 24 bytes. The 8 matches the header bytes the reader subtracts. For
        // example, at writer position 76 the bitmap would start at 8 + 76 + 24 = 108.
        int offset = 8 + (int)writer.getBaseStream().getPosition() + 6 * 4;

        // The offsets are returned through one-element arrays
        int[] offBmiSrcRef = { offBmiSrc };
        int[] cbBmiSrcRef = { cbBmiSrc };
        int[] offBitsSrcRef = { offBitsSrc };
        int[] cbBitsSrcRef = { cbBitsSrc };
        BitmapReader.computeOffsets(offset, record.getSourceBitmap(), offBmiSrcRef, cbBmiSrcRef, offBitsSrcRef, cbBitsSrcRef);
        offBmiSrc = offBmiSrcRef[0];
        cbBmiSrc = cbBmiSrcRef[0];
        offBitsSrc = offBitsSrcRef[0];
        cbBitsSrc = cbBitsSrcRef[0];

        // The computed values must be written here, before cxSrc and cySrc, to match the read
        // order.
        writer.writeInt32(offBmiSrc);
        writer.writeInt32(cbBmiSrc);
        writer.writeInt32(offBitsSrc);
        writer.writeInt32(cbBitsSrc);

        writer.writeInt32(record.getCxSrc());
        writer.writeInt32(record.getCySrc());

        // offBmiSrc and offBitsSrc are passed again so that the bitmap is written in line with the
        // offsets just recorded.
        BitmapReader.writeBitmap(writer, record.getSourceBitmap(), offBmiSrc, offBitsSrc);
    }


}
