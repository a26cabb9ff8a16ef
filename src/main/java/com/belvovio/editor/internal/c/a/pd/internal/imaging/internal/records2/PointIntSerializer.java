/*
 * Reads and writes Point2 values as pairs of 32-bit integers, X first and then Y, either singly,
 * as flat arrays, or as groups. Group reads take their sizes from a separate count array, and
 * group writes store no counts, so the caller has to keep the counts alongside the points.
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
public final class PointIntSerializer {
    private PointIntSerializer() {
    }

    public static Point2 readPoint(BinaryReader2 reader) {
        return new Point2(reader.readInt32(), reader.readInt32());
    }

    public static void writePoint(BinaryWriter writer, Point2 point) {
        writer.writeInt32(point.getX());
        writer.writeInt32(point.getY());
    }

    public static Point2[] readPoints(int count, BinaryReader2 reader) {
        return readPointArray(count, reader);
    }

    private static Point2[] readPointArray(int count, BinaryReader2 reader) {
        // A negative count is rejected before anything is read, and a count of zero gives an empty
        // array.
        if (count < 0) {
            throw new IllegalArgumentException("count");
        }
        List<Point2> points = new ArrayList<Point2>();
        for (int i = 0; i < count; i++) {
            points.add(new Point2(reader.readInt32(), reader.readInt32()));
        }
        return points.toArray(new Point2[points.size()]);
    }

    public static void writePoints(BinaryWriter writer, Point2[] points) {
        for (Point2 point : points) {
            writer.writeInt32(point.getX());
            writer.writeInt32(point.getY());
        }
    }

    /**
     * Each entry of points is the size of one group, read in order: {2, 3} reads 5 points, 40
     * bytes, into arrays of 2 and 3.
     */
    public static Point2[][] readPointGroups(int[] points, BinaryReader2 reader) {
        Point2[][] result = new Point2[points.length][];

        for (int i = 0; i < result.length; i++) {
            result[i] = readPointArray(points[i], reader);
        }

        return result;
    }

    /**
     * Groups are written back to back with no sizes between them, matching readPointGroups only
     * when the same counts are supplied.
     */
    public static void writePointGroups(BinaryWriter writer, Point2[][] points) {
        for (Point2[] point2 : points)
            for (Point2 point : point2) {
                writer.writeInt32(point.getX());
                writer.writeInt32(point.getY());
            }
    }
}
