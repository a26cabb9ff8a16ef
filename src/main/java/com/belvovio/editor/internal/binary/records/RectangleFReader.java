/*
 * Reads rectangles as four floats (x, y, width, height), either singly or into a preallocated
 * array of count elements.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.imaging.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;

public class RectangleFReader {

    public static RectangleF2 readRectangleF(BinaryReader2 reader) {
        RectangleF2 result = new RectangleF2();
        result.setX(reader.readFloat());
        result.setY(reader.readFloat());
        result.setWidth(reader.readFloat());
        result.setHeight(reader.readFloat());
        return result;
    }

    public static RectangleF2[] readRectangleFArray(int count, BinaryReader2 reader) {
        RectangleF2[] result = (RectangleF2[]) Array.unwrap(Array.createInstance(TypeHelper.getTypeInfo(RectangleF2.class), count));
        // The loop is bound by the array length, so a count of zero reads nothing. Java evaluates
        // the four reads inside left to right, so they reach the constructor in stream order.
        for (int i = 0; i < result.length; i++) {
            // Copy each freshly read rectangle into the preallocated element
            new RectangleF2(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat()).copyTo(result[i]);
        }
        return result;
    }

}
