/*
 * Reads a point record as two signed 32-bit integers and stores the first as the width and the
 * second as the height of a new LongSize.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PointReader extends RecordReader {
    public CopyableObject read(BinaryReader2 binaryReader) {
        LongSize point = new LongSize();
        point.setWidth(binaryReader.readInt32());
        point.setHeight(binaryReader.readInt32());
        return point;
    }
}
