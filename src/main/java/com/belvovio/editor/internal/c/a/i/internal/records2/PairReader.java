/*
 * Reads two int32 values into a Dimension2, width then height, consuming 8 bytes in total.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Dimension2;

public class PairReader {

    public static Dimension2 readPair(BinaryReader2 reader) {
        Dimension2 pair = new Dimension2();
        pair.setWidth(reader.readInt32());
        pair.setHeight(reader.readInt32());
        return pair;
    }
}
