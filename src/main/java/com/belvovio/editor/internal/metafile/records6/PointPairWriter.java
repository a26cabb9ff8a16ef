package com.belvovio.editor.internal.metafile.records6;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Metafile point pair record writer
 */
public class PointPairWriter extends RecordWriter
{
    /**
     * Writes point pairs to metafile
     *
     * @param writer Metafile stream writer
     * @param record Record to write
     */
    public void writeRecord(BinaryWriter writer, CopyableObject record)
    {
        // Unlike PointWriter, both coordinates are written as full ints with no masking.
        Point2 pt = (Point2) record;
        writer.writeInt(pt.getX());
        writer.writeInt(pt.getY());
    }
}
