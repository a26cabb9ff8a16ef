/*
 * Reads two consecutive ints from the stream as the first and second values of a pair.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.IntPair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class IntPairReader {

    public static IntPair readIntPair(BinaryReader2 reader) {
        IntPair result = new IntPair();
        result.setFirst(reader.readInt());
        result.setSecond(reader.readInt());
        return result;
    }

}
