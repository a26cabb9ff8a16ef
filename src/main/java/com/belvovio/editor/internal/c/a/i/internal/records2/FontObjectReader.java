package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.emf.primitives.PrimitiveArrayReader;
import com.belvovio.editor.internal.layout.model.TextRunRecord;

/**
 * Font object reader.
 */
public class FontObjectReader {
    /**
     * Fields in stream order: the version, the em size, the size unit, the style flags, a reserved
     * int, the name length in characters, then the UTF-16 family name. StyleConverter.convertImageInfo
     * reads the style back from underlineStyle and the unit from color.
     */
    public static TextRunRecord read(BinaryReader2 reader) {
        TextRunRecord font = new TextRunRecord();
        font.setAttributes(IntReader.read(reader));
        font.setFontSize(reader.readFloat());
        font.setColor(reader.readInt32());
        font.setUnderlineStyle(reader.readInt32());
        font.setOffset(reader.readInt32());
        font.setSpacing(reader.readInt32());
        font.setText(PrimitiveArrayReader.readString(font.getSpacing(), reader));
        return font;
    }
}
