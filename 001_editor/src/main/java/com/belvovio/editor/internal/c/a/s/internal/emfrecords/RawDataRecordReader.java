/*
 * Decodes a record into a PolyPathRecord from a rectangle, an unsigned 32-bit count, that many
 * property entries, and then that many raw bytes. The same count sizes both the entry array and
 * the byte block: for example, a count of 4 reads four entries and then 4 bytes. The method
 * replaces recordWrapper[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;

public class RawDataRecordReader
{


    public RawDataRecordReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        PolyPathRecord emfPolyPolygonRecord = new PolyPathRecord(recordWrapper[0]);
        Rectangle2 rectangle = (Rectangle2)new RectangleRecordReader().read(binaryReader);
        emfPolyPolygonRecord.setBounds(rectangle);
        emfPolyPolygonRecord.setCount(binaryReader.readUInt32());
        emfPolyPolygonRecord.setPoints(ArrayReader.readPropertyArray(emfPolyPolygonRecord.getCount(), binaryReader));
        // The bytes are copied into a new array of exactly the count's length.
        byte data[] = new byte[(int)emfPolyPolygonRecord.getCount()];
        System.arraycopy(binaryReader.readBytes((int) emfPolyPolygonRecord.getCount()), 0, data, 0, (int) emfPolyPolygonRecord.getCount());
        emfPolyPolygonRecord.setData(data);
        recordWrapper[0] = emfPolyPolygonRecord;
        return true;
    }
}
