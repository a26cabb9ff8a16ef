/*
 * Reads two unsigned 32-bit values, first x and then y, into a LongPoint, consuming 8 bytes.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class BrushReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        LongPoint size;
        size = new LongPoint();
        size.setX(reader.readUInt32());
        size.setY(reader.readUInt32());
        return size;
    }
}
