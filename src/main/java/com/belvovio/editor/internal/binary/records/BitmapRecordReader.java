/*
 * Reads an IntArrayRecord from the stream as a type int, then a count int, then exactly that many
 * ints read through PrimitiveReader.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.IntArrayRecord;

public class BitmapRecordReader {

    public static IntArrayRecord readBitmap(BinaryReader2 reader) {
        IntArrayRecord result = new IntArrayRecord();
        result.setType(reader.readInt());
        result.setCount(reader.readInt());
        // The count must be read before the values, and a negative count makes PrimitiveReader
        // throw IllegalArgumentException.
        result.setValues(PrimitiveReader.readIntArray(result.getCount(), reader));
        return result;
    }

}
