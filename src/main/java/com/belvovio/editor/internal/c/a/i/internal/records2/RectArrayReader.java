/*
 * Reads single-precision point pairs, one at a time or as a counted array validated against the
 * stream's remaining length.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.resample.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RectArrayReader {

    public static PointF2 readSize(BinaryReader2 reader) {
        return new PointF2(reader.readSingle(), reader.readSingle());
    }

    public static PointF2[] readSizes(int count, BinaryReader2 reader) {
        final long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        // Two four-byte floats make eight bytes per entry, so a count of 4 needs 32 bytes left.
        // The check rejects negative counts and uses long arithmetic so a huge count cannot wrap.
        if (count < 0 || (long) count * 8 > remaining) {
            throw new ParseException2("Invalid point count");
        }
        final PointF2[] list = (PointF2[]) ArrayHelper2.unboxing(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), count));
        for (int i = 0; i < list.length; i++) {
            final PointF2 obj = new PointF2(reader.readSingle(), reader.readSingle());
            // Values are placed into slot i via copyTo, and a zero count yields an empty array.
            obj.copyTo(list[i]);
        }
        return list;
    }
}
