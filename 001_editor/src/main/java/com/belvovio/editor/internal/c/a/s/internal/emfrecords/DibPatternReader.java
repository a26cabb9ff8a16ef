/*
 * Decodes a record into a PolyDataRecord from a count and an offset. If the count is non-zero, it
 * seeks to the record start plus the offset and reads that many pixel entries through
 * PixelDataReader. Afterwards the stream is aligned to a 4-byte boundary and one more unsigned
 * 32-bit value is stored as the count. The method replaces recordWrapper[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.PixelDataReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyDataRecord;

public class DibPatternReader
{


    public DibPatternReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        // start of the record, before its type and size fields
        long streamIdx = seekableStream.getPosition() - 8L;
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        PolyDataRecord header = new PolyDataRecord(recordWrapper[0]);
        long top;
        header.setLeft(binaryReader.readUInt32());
        top = binaryReader.readUInt32();
        header.setTop(top);
        if ((header.getLeft() & 4294967295L) > 0L)
        {
            // For a record starting at 100 with an offset of 24, this seeks to position 124 using
            // origin 0. A zero count skips the seek, so alignment starts right after the two
            // fields.
            binaryReader.getBaseStream().seek((streamIdx + (header.getTop() & 4294967295L)) , 0);
            header.setPoints(PixelDataReader.readPixels(binaryReader, header.getLeft()));
        }
        PrimitiveArrayReader.alignStream(seekableStream, 4);
        header.setCount(binaryReader.readUInt32());
        recordWrapper[0] = header;
        return true;
    }
}
