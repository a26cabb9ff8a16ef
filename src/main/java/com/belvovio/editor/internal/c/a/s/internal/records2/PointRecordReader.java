/*
 * Reads two signed Int32 values, x then y, eight bytes in all, into a Point2.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PointRecordReader extends RecordReader {

    public CopyableObject readPoint(BinaryReader2 reader) {
        Point2 p = new Point2();
        p.setX(reader.readInt32());
        p.setY(reader.readInt32());
        return p;
    }

}
