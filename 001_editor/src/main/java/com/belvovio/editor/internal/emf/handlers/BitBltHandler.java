/*
 * Reads and writes the body of a BitBlt record, which copies a source bitmap into a destination
 * rectangle. readRecord fills a typed EmfBitBlt from the fixed fields in stream order. It then
 * hands the four offset and size values to BitmapReader, which loads the source bitmap relative to
 * the record start, and the typed record replaces the base record in the one-element array.
 * writeRecord writes the same fixed fields in the same order and asks BitmapReader.computeOffsets
 * for fresh offsets and sizes. It writes those values and then appends the bitmap at those
 * offsets.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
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
 * BitBlt record handler.
 */
public class BitBltHandler extends EmfRecordHandler {
    public BitBltHandler() {
    }

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState plusState) {
        long pos = reader.getStream().getPosition() - 8L; // record start: size and id (8 bytes) were already read

        EmfBitBlt bitBlt = new EmfBitBlt(record[0]);
        bitBlt.setBounds(RectangleIo.readRectangle(reader));
        bitBlt.setXDest(reader.readInt());
        bitBlt.setYDest(reader.readInt());
        bitBlt.setCxDest(reader.readInt());
        bitBlt.setCyDest(reader.readInt());
        bitBlt.setBitBltRasterOperation(reader.readInt());
        bitBlt.setXSrc(reader.readInt());
        bitBlt.setYSrc(reader.readInt());
        bitBlt.setXformSrc(MatrixCodec.readMatrix(reader));
        bitBlt.setBkSrcArgb32Color(ColorCodec.readColor(reader));
        bitBlt.setUsageSrc(reader.readInt());
        int offBmiSrc = reader.readInt();
        int cbBmiSrc = reader.readInt();
        int offBitsSrc = reader.readInt();
        int cbBitsSrc = reader.readInt();

        // The offsets and sizes are not stored on the record. BitmapReader resolves them against
        // pos and the record size to find the bitmap header and bits, and writeRecord derives new
        // ones.
        BitmapReader bitmapReader = new BitmapReader(pos, bitBlt.getSize(), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, bitBlt.getUsageSrc());
        bitBlt.setSourceBitmap(bitmapReader.readBitmap(reader));

        record[0] = bitBlt;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfBitBlt bitBlt = TypeHelper.cast(record, EmfBitBlt.class);
        RectangleIo.writeRectangle(writer, bitBlt.getBounds());
        writer.writeInt(bitBlt.getXDest());
        writer.writeInt(bitBlt.getYDest());
        writer.writeInt(bitBlt.getCxDest());
        writer.writeInt(bitBlt.getCyDest());
        writer.writeInt(bitBlt.getBitBltRasterOperation());
        writer.writeInt(bitBlt.getXSrc());
        writer.writeInt(bitBlt.getYSrc());
        MatrixCodec.writeMatrix(writer, bitBlt.getXformSrc());
        ColorCodec.writeColor(writer, bitBlt.getBkSrcArgb32Color());
        writer.writeInt(bitBlt.getUsageSrc());

        // Offsets read from a file are not reused; they are derived again from where the bitmap
        // will land in this output.
        int offBmiSrc = 0, cbBmiSrc = 0, offBitsSrc = 0, cbBitsSrc = 0;
        // position after the record header and the remaining fixed fields (offsets and sizes)
        int basePos = 8 + (int)writer.getStream().getPosition() + 16;
        /*out*/
        int[] temp = new int[1];
        // Each single-element array acts as an out parameter for computeOffsets; the zero placed
        // in it is overwritten by the call.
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
        // With 92 bytes written so far, for example, basePos is 8 + 92 + 16 = 116, and
        // computeOffsets lays the bitmap out from that position.
        BitmapReader.computeOffsets(basePos, bitBlt.getSourceBitmap(), temp, temp2, temp3, temp4);
        offBmiSrc=temp[0];
        cbBmiSrc=temp2[0];
        offBitsSrc=temp3[0];
        cbBitsSrc=temp4[0];
        // These four values must be written before the bitmap, because they belong to the fixed
        // fields already counted in basePos.
        writer.writeInt(offBmiSrc);
        writer.writeInt(cbBmiSrc);
        writer.writeInt(offBitsSrc);
        writer.writeInt(cbBitsSrc);

        // writeBitmap receives the offsets just written, so the bytes it emits sit where the
        // fields say they are.
        BitmapReader.writeBitmap(writer, bitBlt.getSourceBitmap(), offBmiSrc, offBitsSrc);
    }
}
