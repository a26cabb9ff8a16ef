/*
 * Reads points stored as two 16-bit integers each, either one at a time or as a counted array;
 * EmfPlusPathReader uses the array form when flag bit 16384 is set and bit 2048 is not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;

import java.util.Arrays;

public class ShortPointReader {
    private static final int INITIAL_CAPACITY = 1024;
    public final Point2 read(BinaryReader2 binaryReader) {
        return new Point2(binaryReader.readInt16(), binaryReader.readInt16());
    }

    public static Point2[] readArray(int count, BinaryReader2 binaryReader) {
        // Starts at min(count, 1024) and doubles, capped at count, so a large stored count does
        // not allocate its full size at once.
        Point2[] points = new Point2[Math.min(count, INITIAL_CAPACITY)];
        for (int index = 0; index < count; index++) {
            if (index == points.length) {
                points = Arrays.copyOf(points, (int) Math.min((long) count, 2L * points.length));
            }
            points[index] = new Point2(binaryReader.readInt16(), binaryReader.readInt16());
        }
        return points;
    }
}
