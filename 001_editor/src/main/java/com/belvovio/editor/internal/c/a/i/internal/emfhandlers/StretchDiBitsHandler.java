/*
 * Reads and writes the body of a stretch-DIB record. Its fixed fields put the source rectangle and
 * the bitmap offsets before the usage, the raster operation and the destination size, which is a
 * different order from the stretch-blit handler. Reading turns the generic record in record[0]
 * into a typed one, reads the fields in stream order, and passes the offsets, with the record
 * start and size, to a BitmapReader for the embedded bitmap. Writing repeats that order. It
 * computes the offsets from the stream position first, so they can be written ahead of the bitmap.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfStretchDiBits;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.BitmapReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StretchDiBitsHandler extends EmfRecordHandler
{

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        // start of the record, before its 8-byte type and size header
        long diPos = r.getStream().getPosition() - 8;
        EmfStretchDiBits stretchDiBits = new EmfStretchDiBits(record[0]);
        stretchDiBits.setBounds(RectangleIo.readRectangle(r));
        stretchDiBits.setXDest(r.readInt());
        stretchDiBits.setYDest(r.readInt());
        stretchDiBits.setXSrc(r.readInt());
        stretchDiBits.setYSrc(r.readInt());
        stretchDiBits.setCxSrc(r.readInt());
        stretchDiBits.setCySrc(r.readInt());
        // Kept as locals: these values only locate and size the bitmap header and bits relative to
        // diPos, and they are rebuilt from the bitmap on write.
        int iBiOffset = r.readInt();
        int biSize = r.readInt();
        int iBitsOffset = r.readInt();
        int biBitCount = r.readInt();
        stretchDiBits.setUsageSrc(r.readInt());
        stretchDiBits.setBitBltRasterOperation(r.readInt());
        stretchDiBits.setCxDest(r.readInt());
        stretchDiBits.setCyDest(r.readInt());
        // The record size from the header is passed alongside the offsets, so the reader works
        // within this record.
        BitmapReader bitmapReader = new BitmapReader(diPos, stretchDiBits.getSize(), iBiOffset, biSize, iBitsOffset, biBitCount, stretchDiBits.getUsageSrc());
        stretchDiBits.setSourceBitmap(bitmapReader.readBitmap(r));
        record[0] = stretchDiBits;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        // The write order must match readRecord exactly, because the reader consumes the fields by
        // position.
        EmfStretchDiBits stretchDiBits = TypeHelper.<EmfStretchDiBits>cast(record, EmfStretchDiBits.class);
        RectangleIo.writeRectangle(w, stretchDiBits.getBounds());
        w.writeInt(stretchDiBits.getXDest());
        w.writeInt(stretchDiBits.getYDest());
        w.writeInt(stretchDiBits.getXSrc());
        w.writeInt(stretchDiBits.getYSrc());
        w.writeInt(stretchDiBits.getCxSrc());
        w.writeInt(stretchDiBits.getCySrc());
        int iBiOffset = 0;
        int biSize = 0;
        int iBitsOffset = 0;
        int biBitCount = 0;
        // record header plus the fixed fields still to be written
        int diPos = 8 + (int)w.getStream().getPosition() + 32;
        // One-element arrays serve as out parameters for readOffsets, and their values are copied
        // back right after the call.
        int[] iBiOffsetRef = {iBiOffset};
        int[] biSizeRef = {biSize};
        int[] iBitsOffsetRef = {iBitsOffset};
        int[] biBitCountRef = {biBitCount};
        BitmapReader.readOffsets(diPos, stretchDiBits.getSourceBitmap(), iBiOffsetRef, biSizeRef, iBitsOffsetRef, biBitCountRef);
        iBiOffset = iBiOffsetRef[0];
        biSize = biSizeRef[0];
        iBitsOffset = iBitsOffsetRef[0];
        biBitCount = biBitCountRef[0];
        w.writeInt(iBiOffset);
        w.writeInt(biSize);
        w.writeInt(iBitsOffset);
        w.writeInt(biBitCount);
        w.writeInt(stretchDiBits.getUsageSrc());
        w.writeInt(stretchDiBits.getBitBltRasterOperation());
        w.writeInt(stretchDiBits.getCxDest());
        w.writeInt(stretchDiBits.getCyDest());
        // Writes the bitmap header and bits at the offsets emitted above, so both must come from
        // the same readOffsets call.
        BitmapReader.writeBitmap(w, stretchDiBits.getSourceBitmap(), iBiOffset, iBitsOffset);
    }
}
