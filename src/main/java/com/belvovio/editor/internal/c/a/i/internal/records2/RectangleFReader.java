/*
 * Reads rectangles of four single-precision floats into Geometry objects, either singly or as a
 * counted array. The array path checks count times 16 bytes against the remaining stream before
 * creating the array. It then copies each freshly read rectangle into its preallocated slot.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class RectangleFReader {

    /**
     * Reads four floats into a Geometry. readRectangleF reads the same layout into a
     * Geometry too, and arguments are evaluated left to right, so stream order is kept.
     */
    public static Geometry readPlainRectangle(BinaryReader2 reader) {
        return new Geometry(reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle());
    }

    /**
     * Same read as readPlainRectangle; neither checks the remaining bytes.
     */
    public static Geometry readRectangleF(BinaryReader2 reader) {
        return new Geometry(reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle());
    }

    public static Geometry[] readRectangleFArray(int count, BinaryReader2 reader) {
        // Each rectangle takes sixteen bytes, so a count of 4 needs 64 remaining bytes; a negative
        // count throws.
        checkCount(count, 16, reader);
        Geometry[] rectangles = (Geometry[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getType(Geometry.class), count));
        for (int i = 0; i < rectangles.length; i++) {
            new Geometry(reader.readSingle(), reader.readSingle(), reader.readSingle(), reader.readSingle()).copyTo(rectangles[i]);
        }

        return rectangles;
    }

    private static void checkCount(int count, int elementSize, BinaryReader2 reader) {
        Stream stream = reader.getBaseStream();
        long remaining = stream.getLength() - stream.getPosition();
        if (count < 0 || (long) count * elementSize > remaining) {
            throw new ParseException2("Element count is out of stream bounds.");
        }
    }
}
