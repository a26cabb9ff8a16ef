/*
 * Reads and writes points as two signed 16-bit integers each, x then y, four bytes per point, with
 * the count supplied by the caller. The range reader moves ahead when index is positive before
 * reading size minus index points. writePointsChecked hands its points to writePoints32.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Implements point data serializer for points represented with 16bit integer numbers.
 */
public final class PointCodec32 {   

    private PointCodec32() {
    }
    
    /*
     * Deserializes points from the buffer
     */
    public static PointF2[] readPoints32(int count, BinaryReader2 reader) {
        ObjectList<PointF2> points = new ObjectList<PointF2>();
        for (int id = 0; id < count; id++) {
            // Each short converts to a float exactly, so values from -32768 to 32767 read back
            // unchanged.
            points.addItem(new PointF2(reader.readInt16(), reader.readInt16()));
        }

        return points.<PointF2>toArray(new PointF2[0]);
    }

    /*
     * Serializes points to the buffer
     */
    public static void writePoints32(PointF2[] points, BinaryWriter writer) {
        for (PointF2 point : points) {
            // The casts drop fractions toward zero and wrap values outside the short range, so 2.9
            // writes 2 and 32768 writes -32768.
            writer.writeInt16((short) point.getX());
            writer.writeInt16((short) point.getY());
        }
    }

    /*
     * Deserializes points from the buffer
     */
    public static PointF2[] readPointRange32(int index, int size, BinaryReader2 reader) {
        // Index 2 and size 5 read 3 points; an index at or above size reads none.
        int count = size - index;
        ObjectList<PointF2> points = new ObjectList<PointF2>();
        if (index > 0) {
            // seek relative to the current position
            reader.getStream().seek(2L * index, 1);
        }

        for (int id = 0; id < count; id++) {
            points.addItem(new PointF2(reader.readInt16(), reader.readInt16()));
        }

        return points.<PointF2>toArray(new PointF2[0]);
    }

    /*
     * Serializes points to buffer
     */
    public static void writePointsChecked(PointF2[] points, int flags, BinaryWriter writer) {
        if (flags > 0) {
            throw new NotImplementedException();
        }
        // This line is reached only when flags is zero or negative.
        PointCodec32.writePoints32(points, writer);
    }

}
