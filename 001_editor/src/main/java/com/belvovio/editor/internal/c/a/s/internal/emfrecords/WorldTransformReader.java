/*
 * Decodes a record into an EmfPenRecord from a point read by PointRecordReader.readPoint, then
 * three unsigned 32-bit values stored as style, thickness and miter limit. The method replaces
 * recordWrapper[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfPenRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.bmp2.Point2;

public class WorldTransformReader
{


    public WorldTransformReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        EmfPenRecord emfCreatePalettePenRecord = new EmfPenRecord(recordWrapper[0]);
        Point2 point = (Point2)new PointRecordReader().readPoint(binaryReader);
        emfCreatePalettePenRecord.setPen(point);
        emfCreatePalettePenRecord.setStyle(binaryReader.readUInt32());
        // Thickness is the 32-bit integer converted to float, so a raw 3 becomes 3.0f.
        emfCreatePalettePenRecord.setThickness((float)(binaryReader.readUInt32() & 0xffffffffL));
        emfCreatePalettePenRecord.setMiterLimit(binaryReader.readUInt32() & 0xffffffffL);
        recordWrapper[0] = emfCreatePalettePenRecord;
        return true;
    }
}
