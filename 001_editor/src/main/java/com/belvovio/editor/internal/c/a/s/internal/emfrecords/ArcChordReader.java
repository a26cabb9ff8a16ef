/*
 * Decodes one record body into a PolyRegionRecord in stream order: a rectangle read by
 * RectangleRecordReader, stored as the box, then an unsigned 32-bit count, then that many entries
 * from ArrayReader.readPropertyArray, stored as regions. The caller's record in recordWrapper[0]
 * seeds the new record and is then replaced by it, so the one-element array works as an in/out
 * parameter. The method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyRegionRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;

public class ArcChordReader
{


    public ArcChordReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        PolyRegionRecord emfPolygonRecord = new PolyRegionRecord(recordWrapper[0]);
        Rectangle2 rectangle = (Rectangle2)new RectangleRecordReader().read(binaryReader);
        emfPolygonRecord.setBox(rectangle);
        emfPolygonRecord.setCount(binaryReader.readUInt32());
        // The array length comes back from getCount(), so the count must be stored before this
        // call.
        emfPolygonRecord.setRegions(ArrayReader.readPropertyArray(emfPolygonRecord.getCount(), binaryReader));
        recordWrapper[0] = emfPolygonRecord;
        return true;
    }
}
