package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TripleInt;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Integer triple" object reader class.
 */
public class TripleIntReader extends RecordReader {
    /**
     * Reads three int32 values in the order first, second, third. A different order would put the
     * stream values in the wrong fields.
     */
    public SizedObject read(BinaryReader2 reader) {
        TripleInt triple = new TripleInt();
        triple.setFirst(reader.readInt32());
        triple.setSecond(reader.readInt32());
        triple.setThird(reader.readInt32());

        return triple;
    }
}
