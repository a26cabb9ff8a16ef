/*
 * Reads a count-prefixed table: an int32 count, then count floats into values and count int32
 * values into indices, so both arrays share one length.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.emf.primitives.PrimitiveArrayReader;
import com.belvovio.editor.internal.layout.model.IntVertices;

class ColorTableReader {

    public static IntVertices readColorTable(BinaryReader2 reader) {
        IntVertices table = new IntVertices();
        table.setCount(reader.readInt32());
        table.setValues(PrimitiveArrayReader.readFloatArray(table.getCount(), reader));
        table.setIndices(IntReader2.readIntArray(table.getCount(), reader));
        return table;
    }
}
