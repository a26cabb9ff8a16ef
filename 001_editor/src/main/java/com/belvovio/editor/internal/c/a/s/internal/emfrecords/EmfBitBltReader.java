/*
 * Decodes a bit-block-transfer record body into a BitBltRecord2 and stores it back through the
 * one-slot records array. The fixed fields are read in stream order, starting with the bounds
 * rectangle and ending with the destination extents. The raster-operation code is checked against
 * RasterOperations, and an unknown code stops parsing with false. The source bitmap is then loaded
 * by an ObjectDataReader, which is given the record start, the record size and the source offset
 * and size pairs.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.raster.RasterOperations;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;

public class EmfBitBltReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        // The stream sits just past the 8-byte type and size prefix, so subtracting 8 gives the
        // record start that the bitmap offsets are measured from.
        long pos = stream.getPosition() - 8;
        BinaryReader2 binaryReader = new BinaryReader2(stream);

        BitBltRecord2 bitBltRecord = new BitBltRecord2(records[0]);

        RectangleRecordReader rectangleRecordReader = new RectangleRecordReader();
        bitBltRecord.setBounds((Rectangle2)(rectangleRecordReader.readRectangle(binaryReader)));
        bitBltRecord.setXDest(binaryReader.readInt32());
        bitBltRecord.setYDest(binaryReader.readInt32());
        bitBltRecord.setXSrc(binaryReader.readInt32());
        bitBltRecord.setYSrc(binaryReader.readInt32());
        bitBltRecord.setCxSrc(binaryReader.readInt32());
        bitBltRecord.setCySrc(binaryReader.readInt32());
        // The next four values are offset and size pairs for the source bitmap header and pixel
        // bits, each relative to the record start.
        bitBltRecord.setOffBmiSrc(binaryReader.readUInt32());
        bitBltRecord.setCbBmiSrc(binaryReader.readUInt32());
        bitBltRecord.setOffBitsSrc(binaryReader.readUInt32());
        bitBltRecord.setCbBitsSrc(binaryReader.readUInt32());
        bitBltRecord.setUsageSrc(binaryReader.readUInt32() & 0xffffffffL);

        long rasterValue = binaryReader.readUInt32();
        long[] rasterOperation = {0L};
        // tryGetUnsigned writes the decoded operation into slot 0 of the one-element array and
        // reports success, like an out parameter.
        if (RasterOperations.tryGetUnsigned(rasterOperation, rasterValue))
        {
            bitBltRecord.setRasterOperation(rasterOperation[0]);
        }
        else
        {
            Debug2.write("Invalid RasterOperation value for EmfBitBlt");
            // On this path records[0] still holds the original base record.
            return false;
        }

        bitBltRecord.setCxDest(binaryReader.readInt32());
        bitBltRecord.setCyDest(binaryReader.readInt32());

        // Only the low 16 bits of the usage value are passed on.
        bitBltRecord.setSourceBitmap((new ObjectDataReader(pos, bitBltRecord.getSize(), bitBltRecord.getOffBmiSrc(), bitBltRecord.getCbBmiSrc(),
                bitBltRecord.getOffBitsSrc(), bitBltRecord.getCbBitsSrc(), (int)(bitBltRecord.getUsageSrc() & 0xffffL))).
                readObjectIfPresent(binaryReader));

        records[0] = bitBltRecord;

        return true;
    }
}
