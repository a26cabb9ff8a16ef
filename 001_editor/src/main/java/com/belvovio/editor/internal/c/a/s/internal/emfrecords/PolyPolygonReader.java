/*
 * Decodes a record into a FillPathRecord from a rectangle, an unsigned 32-bit count, that many
 * headers read by TransformReader, and then one block of bytes. The block's length is the sum of
 * the headers' top values. Unlike most readers here, it is an instance method over a
 * CommentRecord2 array. It replaces recordWrapper[0] and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.TransformReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.RectLong;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.FillPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import java.util.ArrayList;
import java.util.List;

public class PolyPolygonReader
{


    public PolyPolygonReader()
    {
    }

    public final boolean read(CommentRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        BinaryReader2 binreader = new BinaryReader2(seekableStream);
        FillPathRecord fillRegionRecord = new FillPathRecord(recordWrapper[0]);
        Rectangle2 rect = (Rectangle2)(new RectangleRecordReader()).read(binreader);
        fillRegionRecord.setBrush(rect);
        long points = binreader.readUInt32();
        long regionDataSize = 0;
        fillRegionRecord.setCount(points);
        List<RectLong> regionRects = new ArrayList<RectLong>();
        // A fresh TransformReader is made for each header. A count of 0 reads no headers and
        // leaves regionDataSize at 0.
        for (long i=0; i < (points & 0xffffffffL); i++)
        {
            TransformReader rectLongReader = new TransformReader();
            RectLong regionRectLong = (RectLong)rectLongReader.read(binreader);
            // total size of the region data that follows the headers
            regionDataSize = ((regionDataSize  & 0xffffffffL) +  (regionRectLong.getTop() & 0xffffffffL)) & 0xffffffffL;
            regionRects.add(regionRectLong);
        }
        fillRegionRecord.setPoints(regionRects.toArray(new RectLong[0]));
        // The byte block is read only after all headers, as one piece of the summed length.
        byte[] bytes = binreader.readBytes((int) regionDataSize) ;
        fillRegionRecord.setPayload(bytes);
        recordWrapper[0] = fillRegionRecord;
        return true;
    }
}
