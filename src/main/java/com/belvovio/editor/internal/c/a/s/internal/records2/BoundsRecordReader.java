/*
 * Reads a rectangle as four Int16 values in left, top, right, bottom order, eight bytes in all,
 * into a ShortRectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class BoundsRecordReader extends RecordReader {

    public CopyableObject readBounds(BinaryReader2 reader) {
        ShortRectangle bounds = new ShortRectangle();
        bounds.setLeft(reader.readInt16());
        bounds.setTop(reader.readInt16());
        bounds.setRight(reader.readInt16());
        bounds.setBottom(reader.readInt16());
        return bounds;
    }

}
