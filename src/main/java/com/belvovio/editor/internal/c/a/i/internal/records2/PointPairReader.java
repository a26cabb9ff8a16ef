/*
 * Reads an int32 count, then two float arrays of that length into a Coords record, values first
 * and coords second.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.emf.primitives.PrimitiveArrayReader;
import com.belvovio.editor.internal.layout.model.Coords;

class PointPairReader {

    public static Coords readPointPair(BinaryReader2 reader) {
        Coords bounded = new Coords();
        bounded.setCount(reader.readInt32());
        bounded.setValues(PrimitiveArrayReader.readFloatArray(bounded.getCount(), reader));
        bounded.setCoords(PrimitiveArrayReader.readFloatArray(bounded.getCount(), reader));
        return bounded;
    }
}
