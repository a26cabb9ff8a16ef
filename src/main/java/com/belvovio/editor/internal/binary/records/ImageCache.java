/*
 * Reads a count-prefixed IntVector: one int count, then that many floats into values, then that
 * many ints into items, with both arrays sized by the same count.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.codec.BinaryArrays;
import com.belvovio.editor.internal.c.a.e.internal.state.IntVector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class ImageCache {

    public static IntVector readIntVector(BinaryReader2 reader) {
        IntVector result = new IntVector();
        result.setCount(reader.readInt());
        result.setValues(BinaryArrays.readFloats(result.getCount(), reader));
        result.setItems(PrimitiveReader.readIntArray(result.getCount(), reader));
        return result;
    }

}
