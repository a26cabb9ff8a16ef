/*
 * Reads a cell record's fixed fields in stream order, then parses its element group using the left
 * value as the flag word.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.CellRecord;

class CellReader {

    public static CellRecord read(BinaryReader2 reader) {
        CellRecord obj = new CellRecord();
        obj.setLeft(reader.readInt32());
        obj.setFlags(reader.readInt32());
        obj.copyChildrenTo(RectangleReader.readRectangle(reader).copy());
        obj.setSpanCount(IntReader2.readInt(reader));
        obj.setTop(IntReader2.readInt(reader));
        obj.setRowIndex(reader.readInt32());
        obj.setColumnIndex(reader.readInt32());

        // Left, read first, doubles as the group's flag mask; a left of 0x0A makes the group
        // reader read bounds and one point pair into slot 1.
        final FlaggedImageReader innerReader = new FlaggedImageReader(obj.getLeft());
        obj.setGroup(innerReader.read(reader));
        return obj;
    }
}
