/*
 * Reads four unsigned 32-bit values as index, left, top and right, consuming 16 bytes.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.RectLong;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class TransformReader extends RecordReader {
    public FontStructure read(BinaryReader2 reader) {
        RectLong xDev;
        xDev = new RectLong();
        // The index is cast to int, so a stored value above 2147483647 becomes negative.
        xDev.setIndex((int) reader.readUInt32());
        xDev.setLeft(reader.readUInt32());
        xDev.setTop(reader.readUInt32());
        xDev.setRight(reader.readUInt32());
        return xDev;
    }
}
