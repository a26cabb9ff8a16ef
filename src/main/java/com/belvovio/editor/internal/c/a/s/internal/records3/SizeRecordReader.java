package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.IntPair;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Size" object reader class.
 */
public class SizeRecordReader extends RecordReader {
    /**
     * Reads two int32 values, the first and then the second, into an IntPair, so each record
     * consumes eight bytes.
     */
    public SizedObject read(BinaryReader2 reader) {
        IntPair intPair = new IntPair();
        intPair.setFirst(reader.readInt32());
        intPair.setSecond(reader.readInt32());

        return intPair;
    }
}
