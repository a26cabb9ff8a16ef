/*
 * Reads points stored as two floats each, either one at a time or as a counted array;
 * EmfPlusPathReader uses the array form when neither integer point flag is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

import java.util.Arrays;

public class PointReader {
    private static final int INITIAL_CAPACITY = 1024;
    public static PointF2 readPoint(BinaryReader2 binaryReader) {
        return new PointF2(binaryReader.readSingle(), binaryReader.readSingle());
    }

    public static PointF2[] readPoints(int count, BinaryReader2 binaryReader) {
        // Starts at min(count, 1024) and doubles, capped at count. Example: a count of 1500 grows
        // from 1024 to 1500 when the 1025th point is reached.
        PointF2[] points = new PointF2[Math.min(count, INITIAL_CAPACITY)];
        for (int index = 0; index < count; index++) {
            if (index == points.length) {
                points = Arrays.copyOf(points, (int) Math.min((long) count, 2L * points.length));
            }
            points[index] = new PointF2(binaryReader.readSingle(), binaryReader.readSingle());
        }

        return points;
    }
}
