/*
 * Reads count points, each stored as two 32-bit ints in X, Y order, into a new Point array of that
 * length.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.system.Array;

public class IntPointArrayReader {

    public static Point[] readIntPoints(int count, BinaryReader2 reader) {
        Point[] result = (Point[]) Array.unwrap(Array.newArray(TypeHelper.getTypeInfo(Point.class), count));
        for (int i = 0; i < result.length; i++) {
            // Java evaluates constructor arguments left to right, so the first int becomes X; the
            // new Point is then copied into the existing array element with CloneTo.
            new Point(reader.readInt(), reader.readInt()).CloneTo(result[i]);
        }
        return result;
    }

}
