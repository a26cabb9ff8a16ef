/*
 * Reads rectangles of four floats through readFloat into Geometry objects, either as a
 * bounds-checked counted array or as a single rectangle built with setters.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class RectangleReader {

    public static Geometry[] readRectangleArray(int count, BinaryReader2 reader) {
        checkCount(count, 16, reader);
        Geometry[] rectangles = (Geometry[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getType(Geometry.class), count));
        for (int i = 0; i < rectangles.length; i++) {
            // Arguments are evaluated left to right, so the four floats keep stream order; copyTo
            // fills the slot already created by createInstance.
            new Geometry(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat()).copyTo(rectangles[i]);
        }

        return rectangles;
    }

    public static Geometry readRectangle(BinaryReader2 reader) {
        Geometry rectangle = new Geometry();
        // The four floats go to a, b, c and d in the order they appear in the stream.
        rectangle.a(reader.readFloat());
        rectangle.b(reader.readFloat());
        rectangle.c(reader.readFloat());
        rectangle.d(reader.readFloat());
        return rectangle;
    }

    private static void checkCount(int count, int elementSize, BinaryReader2 reader) {
        Stream stream = reader.getBaseStream();
        long remaining = stream.getLength() - stream.getPosition();
        // Long arithmetic keeps count times 16 from overflowing, so a count near the int maximum
        // still compares correctly.
        if (count < 0 || (long) count * elementSize > remaining) {
            throw new ParseException2("Element count is out of stream bounds.");
        }
    }
}
