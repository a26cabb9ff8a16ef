/*
 * Reads single-precision points, either one at a time or as a counted array whose size is checked
 * against the remaining stream bytes before allocation.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.i.internal.resample.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PointFReader {

    public static PointF2[] readPointFArray(int count, BinaryReader2 reader) {
        // Each point is two 4-byte floats, so 8 bytes; a count of 3 needs 24 remaining bytes.
        checkCount(count, 8, reader);
        PointF2[] items = (PointF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getType(PointF2.class), count));
        for (int i = 0; i < items.length; i++) {
            // fill the preallocated element with the values read
            new PointF2(reader.readSingle(), reader.readSingle()).copyTo(items[i]);
        }

        return items;
    }

    public final PointF2 readPointF(BinaryReader2 reader) {
        // Performs no bounds check, unlike readPointFArray.
        return new PointF2(reader.readSingle(), reader.readSingle());
    }

    private static void checkCount(int count, int elementSize, BinaryReader2 reader) {
        Stream stream = reader.getBaseStream();
        long remaining = stream.getLength() - stream.getPosition();
        if (count < 0 || (long) count * elementSize > remaining) {
            throw new ParseException2("Element count is out of stream bounds.");
        }
    }
}
