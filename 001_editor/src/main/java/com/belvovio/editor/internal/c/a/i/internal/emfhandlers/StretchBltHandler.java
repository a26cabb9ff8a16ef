/*
 * Reads and writes the body of a stretch-blit record. The body holds the destination rectangle,
 * the raster operation, the source origin, a transform, a background color and a usage value,
 * followed by a source bitmap whose header and bits sit at offsets inside the record. Reading
 * builds a typed record from the generic one in record[0], reads the fixed fields in stream order,
 * and hands the four offset and size values, with the record start and size, to a BitmapReader.
 * Writing emits the same fields in the same order. It computes the offsets from the current stream
 * position before writing them, then appends the bitmap at those offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfStretchBlt;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.MatrixCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.BitmapReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ColorCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StretchBltHandler extends EmfRecordHandler
{

    /**
     * Replaces the generic record in record[0] with the typed one built from it and returns true.
     * The reads must stay in this exact order, because each one advances the shared reader.
     */
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        // start of the record, before its 8-byte type and size header
        long diPos = r.getStream().getPosition() - 8;
        EmfStretchBlt stretchBlt = new EmfStretchBlt(record[0]);
        stretchBlt.setBounds(RectangleIo.readRectangle(r));
        stretchBlt.setXDest(r.readInt());
        stretchBlt.setYDest(r.readInt());
        stretchBlt.setCxDest(r.readInt());
        stretchBlt.setCyDest(r.readInt());
        stretchBlt.setBitBltRasterOperation(r.readInt());
        stretchBlt.setXSrc(r.readInt());
        stretchBlt.setYSrc(r.readInt());
        stretchBlt.setXformSrc(MatrixCodec.readMatrix(r));
        stretchBlt.setArgb32BkColorSrc(ColorCodec.readColor(r));
        stretchBlt.setUsageSrc(r.readInt());
        // These four values are not stored on the record. They only tell the BitmapReader where
        // the bitmap header and bits lie relative to diPos and how large they are.
        int iBiOffset = r.readInt();
        int biSize = r.readInt();
        int iBitsOffset = r.readInt();
        int biBitCount = r.readInt();
        stretchBlt.setCxSrc(r.readInt());
        stretchBlt.setCySrc(r.readInt());
        // The record size from the header is passed along with the offsets, so the bitmap is read
        // from within this record's bytes.
        BitmapReader bitmapReader = new BitmapReader(diPos, stretchBlt.getSize(), iBiOffset, biSize, iBitsOffset, biBitCount, stretchBlt.getUsageSrc());
        stretchBlt.setSourceBitmap(bitmapReader.readBitmap(r));
        record[0] = stretchBlt;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        // Mirrors readRecord field for field, writing only the body fields in the order readRecord
        // consumes them.
        EmfStretchBlt stretchBlt = TypeHelper.<EmfStretchBlt>cast(record, EmfStretchBlt.class);
        RectangleIo.writeRectangle(w, stretchBlt.getBounds());
        w.writeInt(stretchBlt.getXDest());
        w.writeInt(stretchBlt.getYDest());
        w.writeInt(stretchBlt.getCxDest());
        w.writeInt(stretchBlt.getCyDest());
        w.writeInt(stretchBlt.getBitBltRasterOperation());
        w.writeInt(stretchBlt.getXSrc());
        w.writeInt(stretchBlt.getYSrc());
        MatrixCodec.writeMatrix(w, stretchBlt.getXformSrc());
        ColorCodec.writeColor(w, stretchBlt.getArgb32BkColorSrc());
        w.writeInt(stretchBlt.getUsageSrc());
        // Placeholders only: readOffsets overwrites them through the one-element arrays below,
        // which act as out parameters.
        int iBiOffset = 0;
        int biSize = 0;
        int iBitsOffset = 0;
        int biBitCount = 0;
        // record header plus the fixed fields still to be written
        int diPos = 8 + (int)w.getStream().getPosition() + 24;
        int[] iBiOffsetRef = {iBiOffset};
        int[] biSizeRef = {biSize};
        int[] iBitsOffsetRef = {iBitsOffset};
        int[] biBitCountRef = {biBitCount};
        // Fills each array slot from the source bitmap and diPos. The offsets must be known at
        // this point because they are written ahead of the bitmap they locate.
        BitmapReader.readOffsets(diPos, stretchBlt.getSourceBitmap(), iBiOffsetRef, biSizeRef, iBitsOffsetRef, biBitCountRef);
        iBiOffset = iBiOffsetRef[0];
        biSize = biSizeRef[0];
        iBitsOffset = iBitsOffsetRef[0];
        biBitCount = biBitCountRef[0];
        w.writeInt(iBiOffset);
        w.writeInt(biSize);
        w.writeInt(iBitsOffset);
        w.writeInt(biBitCount);
        w.writeInt(stretchBlt.getCxSrc());
        w.writeInt(stretchBlt.getCySrc());
        // Places the bitmap header and bits at the offsets just written, so those offsets must
        // match what readOffsets returned.
        BitmapReader.writeBitmap(w, stretchBlt.getSourceBitmap(), iBiOffset, iBitsOffset);
    }
}
