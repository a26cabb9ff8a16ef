/*
 * Reads points stored as two 32-bit integers each, either one at a time or as an array of a given
 * count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;

import java.util.Arrays;

public class IntPointReader {
    private static final int INITIAL_CAPACITY = 1024;
    public final Point2 read(BinaryReader2 binaryReader) {
        return new Point2(binaryReader.readInt32(), binaryReader.readInt32());
    }

    public static Point2[] readArray(int count, BinaryReader2 binaryReader) {
        // The array starts at min(count, 1024) and doubles, capped at count, whenever it is full;
        // the long math keeps 2 * length from overflowing. Java evaluates constructor arguments
        // left to right, so the first integer read becomes the first coordinate.
        Point2[] points = new Point2[Math.min(count, INITIAL_CAPACITY)];
        for (int index = 0; index < count; index++) {
            if (index == points.length) {
                points = Arrays.copyOf(points, (int) Math.min((long) count, 2L * points.length));
            }
            points[index] = new Point2(binaryReader.readInt32(), binaryReader.readInt32());
        }
        return points;
    }
}
