/*
 * Reads a ColorRecord from the stream as three consecutive integer values, blue first.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.ColorRecord;

class RectReader {

    public static ColorRecord read(BinaryReader2 reader) {
        ColorRecord color = new ColorRecord();
        // Blue, green and red are read in stream order, so these calls must not be reordered.
        color.setBlue(reader.readInt32());
        color.setGreen(IntReader2.readInt(reader));
        color.setRed(IntReader2.readInt(reader));
        return color;
    }
}
