/*
 * Reads and writes float points as two 32-bit floats, x then y, eight bytes per point, either
 * singly or in arrays whose length the caller supplies.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class PointFCodec {

    private PointFCodec() {
    }

    public static PointF readPointF(BinaryReader2 reader) {
        return new PointF(reader.readFloat(), reader.readFloat());
    }

    public static void writePointF(PointF pointF, BinaryWriter writer) {
        writer.writeFloat(pointF.getX());
        writer.writeFloat(pointF.getY());
    }

    public static PointF[] readPointFArray(int count, BinaryReader2 reader) {
        PointF[] result = new PointF[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = new PointF(reader.readFloat(), reader.readFloat());
        }
        return result;
    }

    public static void writePointFArray(PointF[] pointFArray, BinaryWriter writer) {
        for (PointF pointF : pointFArray) {
            writer.writeFloat(pointF.getX());
            writer.writeFloat(pointF.getY());
        }
    }

    /**
     * length is the exclusive end index, so from 2 and length 5 yield 3 points, and from greater
     * than length throws on allocation. When from is positive, the stream is first repositioned
     * with an offset of from << 1, for example 4 for from 2, before reading.
     */
    public static PointF[] readPointFArrayRange(int from, int length, BinaryReader2 reader) {
        int to = length;
        PointF[] result = new PointF[to - from];
        if (from > 0) {
            reader.getStream().seek((long) from << 1, 1);
        }
        for (int i = 0; i < result.length; i++) {
            result[i] = new PointF(reader.readFloat(), reader.readFloat());
        }
        return result;
    }

}
