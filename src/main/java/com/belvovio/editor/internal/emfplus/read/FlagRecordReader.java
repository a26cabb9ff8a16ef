/*
 * Reads a Transform as one int rotation followed by two floats for the horizontal and then the
 * vertical scale.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Transform;
import com.belvovio.editor.internal.io2.BinaryReader2;

class FlagRecordReader
{
    public static Transform readFlagRecord(BinaryReader2 source)
    {
        Transform flagRecord = new Transform();
        flagRecord.setRotation(source.readInt());
        flagRecord.setScaleX(source.readFloat());
        flagRecord.setScaleY(source.readFloat());
        return flagRecord;
    }
}
