package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.IntTriple;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * “Triple indices” object reader class.
 */
public class IntTripleReader extends RecordReader {
    /**
     * Reads three int32 values in the order first, second, third. A different order here would put
     * the stream values in the wrong fields.
     */
    public SizedObject read(BinaryReader2 reader) {
        IntTriple intTriple = new IntTriple();
        intTriple.setFirst(reader.readInt32());
        intTriple.setSecond(reader.readInt32());
        intTriple.setThird(reader.readInt32());

        return intTriple;
    }
}
