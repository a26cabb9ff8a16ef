/*
 * Reads one 32-bit int and passes it to the visit method of a new PackedHeader, which several
 * record readers here use as their header.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.PackedHeader;

class IntegerObjectReader {

    public static PackedHeader readIntegerObject(BinaryReader2 reader) {
        PackedHeader result = new PackedHeader();
        result.visit(reader.readInt());
        return result;
    }

}
