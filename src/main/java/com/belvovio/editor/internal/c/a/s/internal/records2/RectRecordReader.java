/*
 * Reads four bytes in blue, green, red, reserved order into a ColorEntry; PaletteRecordReader
 * calls it once per palette entry.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.ColorEntry;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class RectRecordReader extends RecordReader {

    public CopyableObject readRect(BinaryReader2 reader) {
        ColorEntry rect = new ColorEntry();
        rect.setBlue(reader.readByte());
        rect.setGreen(reader.readByte());
        rect.setRed(reader.readByte());
        rect.setReserved(reader.readByte());
        return rect;
    }

}
