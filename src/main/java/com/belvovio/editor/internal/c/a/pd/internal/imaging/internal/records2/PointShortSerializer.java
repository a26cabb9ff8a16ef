/*
 * Reads and writes Point2 values in a compact form of two 16-bit integers, X then Y, singly, as
 * arrays, or as groups whose sizes come from a separate count array. Reads widen each value to
 * int, and writes cut it back to 16 bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains methods for point serialization
 */
public final class PointShortSerializer {
    private PointShortSerializer() {
    }

    public static Point2 readShortPoint(BinaryReader2 reader) {
        // Each 16-bit value is sign-extended to the int coordinate, so -1 stays -1.
        return new Point2(reader.readInt16(), reader.readInt16());
    }

    public static Point2[] readShortPoints(int count, BinaryReader2 reader) {
        return readShortPointArray(count, reader);
    }

    private static Point2[] readShortPointArray(int count, BinaryReader2 reader) {
        if (count < 0) {
            throw new IllegalArgumentException("count");
        }
        List<Point2> points = new ArrayList<Point2>();
        for (int i = 0; i < count; i++) {
            points.add(new Point2(reader.readInt16(), reader.readInt16()));
        }
        return points.toArray(new Point2[points.size()]);
    }

    public static void writeShortPoints(BinaryWriter writer, Point2[] points) {
        for (Point2 point : points) {
            // The cast keeps only the low 16 bits: a coordinate of 70000 is written as 4464, so
            // values outside the short range do not read back the same.
            writer.writeInt16((short) point.getX());
            writer.writeInt16((short) point.getY());
        }
    }

    /**
     * Each count in points sets the size of one group, read in order with no counts stored in the
     * stream; a negative count throws before that group is read.
     */
    public static Point2[][] readShortPointGroups(int[] points, BinaryReader2 reader) {
        Point2[][] result = new Point2[points.length][];

        for (int i = 0; i < result.length; i++) {
            result[i] = readShortPointArray(points[i], reader);
        }

        return result;
    }

    public static void writeShortPointGroups(BinaryWriter writer, Point2[][] points) {
        for (Point2[] point2 : points)
            for (Point2 point : point2) {
                writer.writeInt16((short) point.getX());
                writer.writeInt16((short) point.getY());
            }
    }
}
