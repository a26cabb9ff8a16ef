/*
 * Turns consecutive float pairs from the source into point values of two different PointF2 types:
 * the imaging PointF2 and the drawing PointF2. Each pair is read in order, and the first float
 * read becomes the first constructor argument. The array methods consume count pairs one after
 * another.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class CoordinatePairReader {
    public static PointF2 readCoordinatePair(BinaryReader2 reader) {
        return new PointF2(reader.readFloat(), reader.readFloat());
    }

    /** The pair as the drawing PointF2 that the layout records (GraphicInfo, Layout) hold. */
    public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 readPoint(BinaryReader2 reader) {
        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(reader.readFloat(), reader.readFloat());
    }

    /** count pairs as drawing PointF2 values (MatrixSet holds these). */
    public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] readPoints(int count, BinaryReader2 reader) {
        // A negative count throws NegativeArraySizeException before any bytes are read. A count of
        // 0 returns an empty array and reads nothing.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[count];
        for (int i = 0; i < count; i++)
            points[i] = readPoint(reader);
        return points;
    }

    public static PointF2[] readCoordinatePairs(int count, BinaryReader2 reader) {
        // The array is built through the type helper. The loop then copies each freshly read pair
        // into the element already at its slot rather than storing the new object itself.
        PointF2[] points = (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), count));
        for (int i = 0; i < points.length; i++)
            new PointF2(reader.readFloat(), reader.readFloat()).copyTo(points[i]);
        return points;
    }
}
