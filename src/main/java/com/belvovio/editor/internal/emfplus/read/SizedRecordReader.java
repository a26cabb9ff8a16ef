/*
 * Reads a LineSegment from a block of known size: two ints for start and length, then a cursor
 * parsed by HeaderFlagsReader from the rest of the block.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.LineSegment;
import com.belvovio.editor.internal.io2.BinaryReader2;

class SizedRecordReader
{
    private final int blockSize;

    public SizedRecordReader(int blockSize)
    {
        this.blockSize = blockSize;
    }

    public final LineSegment read(BinaryReader2 source)
    {
        LineSegment sizedRecord = new LineSegment();
        sizedRecord.setStart(source.readInt());
        sizedRecord.setLength(source.readInt());
        // the two ints above take 8 bytes of the block
        sizedRecord.setCursor(new HeaderFlagsReader(sizedRecord.getStart(), (int) (blockSize - 8)).read(source));
        return sizedRecord;
    }
}
