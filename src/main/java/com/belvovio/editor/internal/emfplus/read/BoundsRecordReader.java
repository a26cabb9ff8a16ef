/*
 * Builds a Rect2 from two consecutive floats read from the source, the first set as its left edge
 * and the second as its top.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Rect2;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class BoundsRecordReader
{
    public static Rect2 readBoundsRecord(BinaryReader2 source)
    {
        Rect2 boxRecord = new Rect2();
        boxRecord.setLeft(source.readFloat());
        boxRecord.setTop(source.readFloat());
        return boxRecord;
    }
}
