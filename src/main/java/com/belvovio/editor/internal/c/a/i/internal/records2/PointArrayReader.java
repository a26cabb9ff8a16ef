/*
 * Reads integer points from the stream, either one at a time or as a counted array whose size is
 * checked against the bytes left.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PointArrayReader {

    public final Point2 readPoint(BinaryReader2 reader) {
        return new Point2(reader.readInt32(), reader.readInt32());
    }

    public static Point2[] readPoints(int count, BinaryReader2 reader) {
        final long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        // Each point takes eight bytes, so 10 points need 80 remaining bytes. The long multiply
        // keeps a large count from wrapping, and negative or oversized counts raise a parse
        // exception before any allocation.
        if (count < 0 || (long) count * 8 > remaining) {
            throw new ParseException2("Invalid point count");
        }
        final Point2[] list = (Point2[]) ArrayHelper2.unboxing(ArrayHelper2.createInstance(TypeHelper.typeOf(Point2.class), count));
        for (int i = 0; i < list.length; i++) {
            final Point2 sz = new Point2(reader.readInt32(), reader.readInt32());
            // Each freshly read point is written into slot i through copyTo; a count of zero
            // returns an empty array without reading.
            sz.copyTo(list[i]);
        }
        return list;
    }
}
