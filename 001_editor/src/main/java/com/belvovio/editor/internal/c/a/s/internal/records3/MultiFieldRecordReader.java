package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FontData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;

/**
 * "Font" object reader class.
 */
public class MultiFieldRecordReader extends RecordReader {
    /**
     * Reads a header, an em size float, four 32-bit fields and then a UTF-16 family name. The last
     * 32-bit field is the name length, so it must be read and stored before the string.
     */
    public SizedObject read(BinaryReader2 reader) {
        FontData2 fontData = new FontData2();
        fontData.setHeader(ArrayReaders.readHeaderRecord(reader));

        fontData.setEmSize(reader.readSingle());
        // The size unit and style flags are narrowed to int, while reserved and length are passed
        // through as read.
        fontData.setSizeUnit((int)reader.readUInt32());
        fontData.setFontStyleFlags((int)reader.readUInt32());
        fontData.setReserved(reader.readUInt32());
        fontData.setLength(reader.readUInt32());
        // The length is read back from the record and passed as the string's count.
        fontData.setFamilyName(PrimitiveArrayReader.readUtf16String(fontData.getLength(), reader));

        return fontData;
    }
}
