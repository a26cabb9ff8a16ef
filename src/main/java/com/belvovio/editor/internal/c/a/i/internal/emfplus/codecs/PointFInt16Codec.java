/*
 * Reads and writes points whose coordinates are stored as signed 16-bit integers, x then y, four
 * bytes per point. Reading widens them to float, and writing converts each float back through
 * TypeHelper.toInt16.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class PointFInt16Codec {

    private PointFInt16Codec() {
    }

    public static PointF[] readInt16PointFArray(int count, BinaryReader2 reader) {
        PointF[] result = new PointF[count];

        for (int i = 0; i < result.length; i++) {
            result[i] = new PointF(reader.readInt16(), reader.readInt16());
        }
        return result;
    }

    public static void writeInt16PointFArray(
            PointF[] pointFArray,
            BinaryWriter writer) {
        for (PointF pointF : pointFArray) {
            writer.writeInt16(TypeHelper.toInt16(pointF.getX(), 13));
            writer.writeInt16(TypeHelper.toInt16(pointF.getY(), 13));
        }
    }

    /**
     * Same range rule as PointFCodec: length is the exclusive end, so from 1 and length 4 give 3
     * points, and a positive from repositions the stream by from << 1 first.
     */
    public static PointF[] readInt16PointFArrayRange(int from, int length, BinaryReader2 reader) {
        int to = length;

        PointF[] result = new PointF[to - from];

        if (from > 0) {
            reader.getStream().seek((long) from << 1, 1);
        }

        for (int i = 0; i < result.length; i++) {
            result[i] = new PointF(reader.readInt16(), reader.readInt16());
        }
        return result;
    }

    /**
     * Write PointFs using writeInt16PointFArray but throw NotImplementedException if notImplParam is positive
     *
     * @param recordPoints  list of points
     * @param notImplParam  must not be positive
     * @param writer        stream writer
     */
    public static void writeInt16PointFArrayChecked(PointF[] recordPoints, int notImplParam, BinaryWriter writer) {
        // Any positive notImplParam stops before anything is written, leaving the stream
        // untouched; zero or a negative value writes all points.
        if (notImplParam > 0) {
            throw new NotImplementedException();
        }
        writeInt16PointFArray(recordPoints, writer);
    }

}
