/*
 * Reads a BoxSize: its depth directly from the source, then its height and width through
 * PrimitiveReader, in that order.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.BoxSize;
import com.belvovio.editor.internal.io2.BinaryReader2;

class StyleRecordReader
{
    public static BoxSize readStyleRecord(BinaryReader2 source)
    {
        BoxSize boxDataRecord = new BoxSize();
        boxDataRecord.setDepth(source.readInt());
        boxDataRecord.setHeight(PrimitiveReader.readInt(source));
        boxDataRecord.setWidth(PrimitiveReader.readInt(source));
        return boxDataRecord;
    }
}
