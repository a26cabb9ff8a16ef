package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.IntPair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Pair reader.
 */
public class PairReader {
    /**
     * Reads pair from specified binary reader.
     *
     * @param reader The binary reader.
     * @return Pair.
     */
    public static IntPair read(BinaryReader2 reader) {
        IntPair pair = new IntPair();
        pair.setFirst(reader.readInt32());
        pair.setSecond(reader.readInt32());
        return pair;
    }
}
