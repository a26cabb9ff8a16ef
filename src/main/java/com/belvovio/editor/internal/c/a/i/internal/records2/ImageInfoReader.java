/*
 * Reads a text run record laid out like FontObjectReader's, except that the fourth int32 goes to
 * spacing and the fifth to offset.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.TextRunRecord;
import com.belvovio.editor.internal.emf.primitives.PrimitiveArrayReader;

public class ImageInfoReader {

    public static TextRunRecord read(BinaryReader2 reader) {
        final TextRunRecord obj = new TextRunRecord();
        obj.setAttributes(IntReader.read(reader));
        obj.setFontSize(reader.readSingle());
        obj.setColor(reader.readInt32());
        obj.setUnderlineStyle(reader.readInt32());
        obj.setSpacing(reader.readInt32());
        obj.setOffset(reader.readInt32());
        // Here offset, not spacing, holds the text length passed to readString.
        obj.setText(PrimitiveArrayReader.readString(obj.getOffset(), reader));
        return obj;
    }
}
