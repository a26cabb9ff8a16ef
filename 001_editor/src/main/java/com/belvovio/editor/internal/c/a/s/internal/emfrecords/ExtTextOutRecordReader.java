/*
 * Builds an AlphaBlendRecord2 from the generic record in slot 0. It reads, in layout order, the
 * bounds, the destination rectangle, a blend function word, the source origin, a transform, a
 * background colour, the bitmap usage, offset and size fields, and the source extent.
 * ObjectDataReader then uses those offsets, relative to the record start, to read the source
 * bitmap. The method returns true once every read completes.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ExtPenReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.metafile.records9.AlphaBlendRecord;
import com.belvovio.editor.internal.metafile.records9.AlphaBlendRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ExtTextOutRecordReader {

    public static boolean readExtTextOut(EmfRecord2[] recordArray, SeekableStream stream) {
        // This is the record start, assuming the stream is just past the 8-byte header; the source
        // bitmap offsets are resolved from here.
        long offset = stream.getPosition() - 0x00000008L;

        AlphaBlendRecord2 alphaBlendRecord = new AlphaBlendRecord2(recordArray[0]);

        var reader = new BinaryReader2(stream);
        Rectangle2 bounds = (Rectangle2) new RectangleRecordReader().read(reader);
        alphaBlendRecord.setBounds(bounds);
        alphaBlendRecord.setXDest(reader.readInt32());
        alphaBlendRecord.setYDest(reader.readInt32());
        alphaBlendRecord.setCxDest(reader.readInt32());
        alphaBlendRecord.setCyDest(reader.readInt32());
        // The raw 32-bit blend word is wrapped whole in an AlphaBlendRecord rather than being
        // split into fields here.
        alphaBlendRecord.setBlendFunction(new AlphaBlendRecord(reader.readUInt32()));
        alphaBlendRecord.setXSrc(reader.readInt32());
        alphaBlendRecord.setYSrc(reader.readInt32());

        TransformMatrix xform = (TransformMatrix) new ExtPenReader().read(reader);
        alphaBlendRecord.setXformSrc(xform);
        RgbQuad p3 = (RgbQuad) new BrushRecordReader().readBrush(reader);
        alphaBlendRecord.setBkColorSrc(p3);
        alphaBlendRecord.setUsageSrc(reader.readUInt32() & 0x00000000FFFFFFFFL);

        alphaBlendRecord.setOffBmiSrc(reader.readUInt32());
        alphaBlendRecord.setCbBmiSrc(reader.readUInt32());
        alphaBlendRecord.setOffBitsSrc(reader.readUInt32());
        alphaBlendRecord.setCbBitsSrc(reader.readUInt32());
        // The layout stores CySrc ahead of CxSrc, so these two reads must stay in this order or
        // the values would be swapped.
        alphaBlendRecord.setCySrc(reader.readInt32());
        alphaBlendRecord.setCxSrc(reader.readInt32());

        // Only the low 16 bits of the usage value are passed on, together with the record start
        // and record size.
        var ebr = new ObjectDataReader(
                offset,
                alphaBlendRecord.getSize(),
                alphaBlendRecord.getOffBmiSrc(),
                alphaBlendRecord.getCbBmiSrc(),
                alphaBlendRecord.getOffBitsSrc(),
                alphaBlendRecord.getCbBitsSrc(),
                (int) (0x000000000000FFFFL & alphaBlendRecord.getUsageSrc()));

        var ebr2 = ebr.readObjectIfPresent(reader);
        alphaBlendRecord.setSourceBitmap(ebr2);

        recordArray[0] = alphaBlendRecord;
        return true;
    }
}
