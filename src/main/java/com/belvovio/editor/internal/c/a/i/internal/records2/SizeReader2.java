/*
 * Reads two floats into a Point2, x then y, in stream order.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Point2;

public class SizeReader2 {

    public static Point2 readSize(BinaryReader2 reader) {
        Point2 size = new Point2();
        size.setX(reader.readFloat());
        size.setY(reader.readFloat());
        return size;
    }
}
