/*
 * Reads two int32 values, X first and then Y, into an integer point; the record is 8 bytes long.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.IntPoint;

class PairRecordReader
{
    public static IntPoint readPair(BinaryReader2 reader)
    {
        IntPoint pair = new IntPoint();
        pair.setX(reader.readInt32());
        pair.setY(reader.readInt32());
        return pair;
    }
}
