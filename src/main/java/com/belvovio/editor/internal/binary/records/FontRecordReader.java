/*
 * Reads a Placement: left and top ints, a float scale, then a paragraph style whose field mask is
 * the left value just read, so that int must come before the style bytes.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.Placement;

class FontRecordReader {

    public static Placement readFont(BinaryReader2 reader) {
        Placement result = new Placement();
        result.setLeft(reader.readInt());
        result.setTop(reader.readInt());
        result.setScale(reader.readFloat());
        result.setTextStyle(new FontDataReader(result.getLeft()).readFontData(reader));

        return result;
    }

}
