/*
 * Reads two consecutive int32 values into a Pair, first then second, consuming 8 bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Pair;

public class DimensionReader {

    public static Pair readDimension(BinaryReader2 reader) {
        Pair dimension = new Pair();
        dimension.setFirst(reader.readInt32());
        dimension.setSecond(reader.readInt32());
        return dimension;
    }
}
