/*
 * Builds a BitBltRecord3 from the generic record in slot 0. It reads, in stream order, the bounds
 * rectangle, the destination extent, a raster operation, the source origin, a transform, a
 * background colour, and the usage, offset and size fields of the source bitmap. Those offsets
 * then go to ObjectDataReader, which reads the source bitmap relative to the record start. Every
 * read advances the same stream, so the order of the calls must match the file layout exactly.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.conversion.UnsignedConverter;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ExtPenReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord3;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class BitBltRecordReader {

    public static boolean readBitBlt(EmfRecord2[] record, SeekableStream stream) {
        // This is the record start, on the assumption that the stream sits just after the 8-byte
        // header; the bitmap offsets read later are resolved from it.
        long baseOffset = stream.getPosition() - 8L;
        BinaryReader2 reader2 = new BinaryReader2(stream);
        BitBltRecord3 bitBltRecord3 = new BitBltRecord3((EmfRecord2) record[0]);

        Rectangle2 bounds = (Rectangle2) new RectangleRecordReader().read(reader2);
        bitBltRecord3.setBounds(bounds);
        bitBltRecord3.setXDest(reader2.readInt32());
        bitBltRecord3.setYDest(reader2.readInt32());
        bitBltRecord3.setCxDest(reader2.readInt32());
        bitBltRecord3.setCyDest(reader2.readInt32());

        // The one-element array serves as an out parameter for tryConvert. If the conversion
        // reports failure, the method logs and returns false before any later field is read, and
        // slot 0 is left unchanged.
        long[] dRasterOp = new long[]{0L};
        boolean valid = UnsignedConverter.tryConvert(dRasterOp, reader2.readUInt32());
        long rasterOp = dRasterOp[0];

        if (valid) {
            bitBltRecord3.setRasterOperation(rasterOp);
        } else {
            Debug2.write("Invalid RasterOperation value for EmfBitBlt");
            return false;
        }

        bitBltRecord3.setXSrc(reader2.readInt32());
        bitBltRecord3.setYSrc(reader2.readInt32());
        // The transform reader and the colour reader each consume their own structure from the
        // shared reader, so these two calls must stay in this order.
        TransformMatrix xform = (TransformMatrix) new ExtPenReader().read(reader2);
        bitBltRecord3.setXformSrc(xform);

        RgbQuad colorP = (RgbQuad) new BrushRecordReader().readBrush(reader2);
        bitBltRecord3.setBkColorSrc(colorP);

        // Usage is stored as an unsigned 32-bit value, and only its low 16 bits are passed on to
        // ObjectDataReader below.
        bitBltRecord3.setUsageSrc(reader2.readUInt32() & 0xFFFFFFFFL);
        bitBltRecord3.setOffBmiSrc(reader2.readUInt32());
        bitBltRecord3.setCbBmiSrc(reader2.readUInt32());
        bitBltRecord3.setOffBitsSrc(reader2.readUInt32());
        bitBltRecord3.setCbBitsSrc(reader2.readUInt32());

        // The source bitmap is located through the offsets relative to the record start.
        ObjectDataReader ebr = new ObjectDataReader(
                baseOffset,
                bitBltRecord3.getSize(),
                bitBltRecord3.getOffBmiSrc(),
                bitBltRecord3.getCbBmiSrc(),
                bitBltRecord3.getOffBitsSrc(),
                bitBltRecord3.getCbBitsSrc(),
                (int) (0xFFFF & bitBltRecord3.getUsageSrc())
        );

        // The bitmap object comes from ObjectDataReader using the record start, the record size
        // and the four offset and size fields captured above. It is stored on the record as
        // returned.
        var ebr2 = ebr.readObjectIfPresent(reader2);
        bitBltRecord3.setSourceBitmap(ebr2);
        record[0] = bitBltRecord3;
        return true;
    }
}
