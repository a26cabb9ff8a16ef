/*
 * Reads three int32 values in order into the first, second and third slots of an integer triple,
 * 12 bytes in all, without a range check on any of them.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.IntTriple;

public class RgbRecordReader
{
    public static IntTriple readRgb(BinaryReader2 reader)
    {
        IntTriple rgbTriple = new IntTriple();
        rgbTriple.setFirst(reader.readInt32());
        rgbTriple.setSecond(reader.readInt32());
        rgbTriple.setThird(reader.readInt32());
        return rgbTriple;
    }
}
