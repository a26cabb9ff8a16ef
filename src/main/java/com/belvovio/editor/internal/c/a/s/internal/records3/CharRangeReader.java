package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.CharRange;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "CharRange" object reader class.
 */
public class CharRangeReader extends RecordReader {
    /**
     * Reads two int32 values in order, the first index and then the length. A range with first 5
     * and length 3 consumes eight bytes of stream.
     */
    public SizedObject read(BinaryReader2 reader) {
        CharRange range = new CharRange();
        range.setFirst(reader.readInt32());
        range.setLength(reader.readInt32());

        return range;
    }
}
