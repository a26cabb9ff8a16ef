/*
 * Reads two unsigned 32-bit values as the x and y coordinates of a LongPoint2, consuming 8 bytes.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint2;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PenReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        LongPoint2 width;
        width = new LongPoint2();
        width.setXCoord(reader.readUInt32());
        width.setYCoord(reader.readUInt32());
        return width;
    }
}
