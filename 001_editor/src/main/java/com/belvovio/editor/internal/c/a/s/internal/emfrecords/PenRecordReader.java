/*
 * Decodes a record into an EmfPolyPolylineRecord: a rectangle stored as the box, an unsigned
 * 32-bit count, then that many entries from ArrayReader.readPropertyArray stored as points. The
 * layout matches ArcChordReader's, but it fills a different record type. The method replaces
 * recordWrapper[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfPolyPolylineRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;

public class PenRecordReader
{


    public PenRecordReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        EmfPolyPolylineRecord emfPolyPolylineRecord = new EmfPolyPolylineRecord(recordWrapper[0]);
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        Rectangle2 rectangle = (Rectangle2)new RectangleRecordReader().read(binaryReader);
        emfPolyPolylineRecord.setBox(rectangle);
        long count = binaryReader.readUInt32();
        // The array length is taken back from getCount(), so the count must be stored before the
        // points are read.
        emfPolyPolylineRecord.setCount(count);
        emfPolyPolylineRecord.setPoints(ArrayReader.readPropertyArray(emfPolyPolylineRecord.getCount(), binaryReader));
        recordWrapper[0] = emfPolyPolylineRecord;
        return true;
    }
}
