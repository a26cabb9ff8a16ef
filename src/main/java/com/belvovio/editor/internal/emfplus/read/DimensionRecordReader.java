/*
 * Reads two consecutive ints into a Range, setting the first as its start and the second as its
 * end.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Range;
import com.belvovio.editor.internal.io2.BinaryReader2;

class DimensionRecordReader
{
    public static Range readDimensionRecord(BinaryReader2 source)
    {
        Range cropRecord = new Range();
        cropRecord.setStart(source.readInt());
        cropRecord.setEnd(source.readInt());
        return cropRecord;
    }
}
