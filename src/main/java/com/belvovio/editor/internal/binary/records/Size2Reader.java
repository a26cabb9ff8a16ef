/*
 * Reads a size as two consecutive ints, width first and then height.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class Size2Reader {

    public static Size2 readSize(BinaryReader2 reader) {
        Size2 result = new Size2();
        result.setWidth(reader.readInt());
        result.setHeight(reader.readInt());
        return result;
    }

}
