/*
 * Reads three consecutive ints into a PaddingBox as start X, start Y and extent, in that order.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.PaddingBox;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PointRecordReader
{
    public static PaddingBox readPointRecord(BinaryReader2 source)
    {
        PaddingBox originRecord = new PaddingBox();
        originRecord.setStartX(source.readInt());
        originRecord.setStartY(source.readInt());
        originRecord.setExtent(source.readInt());
        return originRecord;
    }
}
