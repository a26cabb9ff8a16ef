/*
 * Reads and writes the body of a TransparentBlt record, which copies a source bitmap and carries a
 * transparent color. readRecord fills an EmfTransparentBlt from the fixed fields in stream order
 * and lets BitmapReader load the source bitmap from the offset fields and the record start. It
 * then replaces record[0]. writeRecord emits the fixed fields in the same order, derives new
 * bitmap offsets and sizes with BitmapReader.computeOffsets, and appends the bitmap. Unlike
 * BitBlt, the source width and height follow the offset fields, which changes the base position
 * used for the offsets.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfTransparentBlt;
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

/**
 * TransparentBlt handler.
 */
public class TransparentBltHandler extends EmfRecordHandler {
    public TransparentBltHandler() {
    }

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState plusState) {
        long pos = reader.getStream().getPosition() - 8L; // record start: size and id (8 bytes) were already read
        
        EmfTransparentBlt transparentBlt = new EmfTransparentBlt(record[0]);
        transparentBlt.setBounds(RectangleIo.readRectangle(reader));
        transparentBlt.setXDest(reader.readInt());
        transparentBlt.setYDest(reader.readInt());
        transparentBlt.setCxDest(reader.readInt());
        transparentBlt.setCyDest(reader.readInt());
        transparentBlt.setTransparentArgb32Color(ColorCodec.readColor(reader));
        transparentBlt.setXSrc(reader.readInt());
        transparentBlt.setYSrc(reader.readInt());
        transparentBlt.setXformSrc(MatrixCodec.readMatrix(reader));
        transparentBlt.setSrcBkArgb32Color(ColorCodec.readColor(reader));
        transparentBlt.setUsageSrc(reader.readInt());
        int offBmiSrc = reader.readInt();
        int cbBmiSrc = reader.readInt();
        int offBitsSrc = reader.readInt();
        int cbBitsSrc = reader.readInt();
        // The source width and height sit after the four offset fields, so they must be read here,
        // before BitmapReader reads the bitmap.
        transparentBlt.setCxSrc(reader.readInt());
        transparentBlt.setCySrc(reader.readInt());

        // The offsets and sizes are consumed here, not stored; BitmapReader resolves them against
        // pos and the record size.
        BitmapReader bitmapReader = new BitmapReader(pos, transparentBlt.getSize(), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, transparentBlt.getUsageSrc());
        transparentBlt.setSourceBitmap(bitmapReader.readBitmap(reader));

        record[0] = transparentBlt;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfTransparentBlt transparentBlt = TypeHelper.cast(record, EmfTransparentBlt.class);
        RectangleIo.writeRectangle(writer, transparentBlt.getBounds());
        writer.writeInt(transparentBlt.getXDest());
        writer.writeInt(transparentBlt.getYDest());
        writer.writeInt(transparentBlt.getCxDest());
        writer.writeInt(transparentBlt.getCyDest());
        writer.writeInt(transparentBlt.getTransparentArgb32Color());
        writer.writeInt(transparentBlt.getXSrc());
        writer.writeInt(transparentBlt.getYSrc());
        MatrixCodec.writeMatrix(writer, transparentBlt.getXformSrc());
        ColorCodec.writeColor(writer, transparentBlt.getSrcBkArgb32Color());
        writer.writeInt(transparentBlt.getUsageSrc());

        // Offsets read from a file are not kept; they are recomputed for the layout being written.
        int offBmiSrc = 0, cbBmiSrc = 0, offBitsSrc = 0, cbBitsSrc = 0;
        // position after the record header and the remaining fixed fields (offsets, sizes, cxSrc, cySrc)
        int basePos = 8 + (int)writer.getStream().getPosition() + 24;
        /*out*/
        int[] temp = new int[1];
        // Single-element arrays act as out parameters, and computeOffsets overwrites the initial
        // zeros.
        temp[0] = offBmiSrc;
        /*out*/
        int[] temp2 = new int[1];
        temp2[0] = cbBmiSrc;
        /*out*/
        int[] temp3 = new int[1];
        temp3[0] = offBitsSrc;
        /*out*/
        int[] temp4 = new int[1];
        temp4[0] = cbBitsSrc;
        // The trailing 24 is four ints of offsets and sizes (16 bytes) plus cxSrc and cySrc (8
        // bytes). With 92 bytes written so far, basePos is 8 + 92 + 24 = 124.
        BitmapReader.computeOffsets(basePos, transparentBlt.getSourceBitmap(), temp, temp2, temp3, temp4);
        offBmiSrc=temp[0];
        cbBmiSrc=temp2[0];
        offBitsSrc=temp3[0];
        cbBitsSrc=temp4[0];
        // Offsets, sizes, cxSrc and cySrc must all be written before the bitmap, so that the fixed
        // part matches the 24 bytes counted in basePos.
        writer.writeInt(offBmiSrc);
        writer.writeInt(cbBmiSrc);
        writer.writeInt(offBitsSrc);
        writer.writeInt(cbBitsSrc);
        writer.writeInt(transparentBlt.getCxSrc());
        writer.writeInt(transparentBlt.getCySrc());

        // The bitmap is placed using the offsets just written.
        BitmapReader.writeBitmap(writer, transparentBlt.getSourceBitmap(), offBmiSrc, offBitsSrc);
    }
}
