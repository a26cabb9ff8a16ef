/*
 * Reads a TextRecord: a nested integer object header, a float line spacing, four ints for top,
 * width, height and length, then a string whose size is the length value.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.TextRecord;
import com.belvovio.editor.internal.c.a.e.internal.codec.BinaryArrays;

public class ObjectHeaderReader {

    public static TextRecord readHeader(BinaryReader2 reader) {
        TextRecord result = new TextRecord();
        result.setHeader(IntegerObjectReader.readIntegerObject(reader));
        result.setLineSpacing(reader.readFloat());
        result.setTop(reader.readInt());
        result.setWidth(reader.readInt());
        result.setHeight(reader.readInt());
        result.setLength(reader.readInt());
        // The string size comes from the length stored just above, so the int reads cannot be
        // reordered.
        result.setText(BinaryArrays.readString(result.getLength(), reader));
        return result;
    }

}
