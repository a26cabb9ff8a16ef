/*
 * Reads three int32 values into an integer trio in stream order, the same 12-byte layout as the
 * RGB reader but filling a different type.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.IntTrio;

public class TriRecordReader
{
    public static IntTrio readTriple(BinaryReader2 reader)
    {
        IntTrio triple = new IntTrio();
        triple.setFirst(reader.readInt32());
        triple.setSecond(reader.readInt32());
        triple.setThird(reader.readInt32());
        return triple;
    }
}
