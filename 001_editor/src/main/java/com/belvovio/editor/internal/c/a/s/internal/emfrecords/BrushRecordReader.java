/*
 * Decodes a record into a PolyDrawRecord laid out as a rectangle, then two unsigned 32-bit counts,
 * then two arrays sized by those counts. Both counts come before both arrays in the stream. The
 * first count sizes a long array from PrimitiveArrayReader, and the second sizes a property array
 * from ArrayReader. The method replaces recordWrapper[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyDrawRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;

public class BrushRecordReader
{


    public BrushRecordReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        PolyDrawRecord emfPolyDrawRecord = new PolyDrawRecord(recordWrapper[0]);
        Rectangle2 rectangle = (Rectangle2)new RectangleRecordReader().read(binaryReader);
        emfPolyDrawRecord.setBrush(rectangle);
        emfPolyDrawRecord.setCount(binaryReader.readUInt32());
        emfPolyDrawRecord.setOffset6(binaryReader.readUInt32());
        // With counts 3 and 2, this reads three longs and then two property entries from the bytes
        // that follow.
        emfPolyDrawRecord.setPoints(PrimitiveArrayReader.readLongArray(emfPolyDrawRecord.getCount(), binaryReader));
        emfPolyDrawRecord.setPaths(ArrayReader.readPropertyArray(emfPolyDrawRecord.getOffset6(), binaryReader));
        recordWrapper[0] = emfPolyDrawRecord;
        return true;
    }
}
