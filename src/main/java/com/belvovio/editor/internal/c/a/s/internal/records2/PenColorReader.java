/*
 * Reads two Int16 values, x then y, into a ShortPoint; PenRecordReader stores the result as a
 * pen's width.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PenColorReader extends RecordReader {

    public CopyableObject readPenColor(BinaryReader2 reader) {
        ShortPoint penColor = new ShortPoint();
        penColor.setX(reader.readInt16());
        penColor.setY(reader.readInt16());
        return penColor;
    }

}
