/*
 * Reads a RectRecord as a packed header followed by five ints stored as X, Y, Width, Height and
 * Reserved, in that order; PrimitiveReader.readInt is a plain readInt, so all five are read the
 * same way.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.RectRecord;

public class PenRecordReader {

    public static RectRecord readPen(BinaryReader2 reader) {
        RectRecord result = new RectRecord();
        result.setHeader(IntegerObjectReader.readIntegerObject(reader));
        result.setX(reader.readInt());
        result.setY(reader.readInt());
        result.setWidth(PrimitiveReader.readInt(reader));
        result.setHeight(reader.readInt());
        result.setReserved(reader.readInt());
        return result;
    }

}
