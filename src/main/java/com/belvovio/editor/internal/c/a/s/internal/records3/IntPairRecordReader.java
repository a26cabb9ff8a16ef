package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.IntPair2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Integer pair" object reader class.
 */
public class IntPairRecordReader extends RecordReader {
    /**
     * Reads two int32 values, the first and then the second, so each pair consumes eight bytes in
     * that order.
     */
    public SizedObject read(BinaryReader2 reader) {
        IntPair2 intPair = new IntPair2();
        intPair.setFirst(reader.readInt32());
        intPair.setSecond(reader.readInt32());

        return intPair;
    }
}
