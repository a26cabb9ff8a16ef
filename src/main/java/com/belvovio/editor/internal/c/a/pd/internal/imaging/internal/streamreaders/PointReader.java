/*
 * Reads points stored as pairs of signed 32-bit integers, x then y, eight bytes per point. The
 * array readers delegate each point to readPoint, so the layout is defined in one place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PointReader {
    public static Point2 readPoint(BinaryReader2 reader) {
        return new Point2(reader.readInt32(), reader.readInt32());
    }

    public static Point2[] readPoints(int length, BinaryReader2 reader) {
        Point2[] result = (Point2[]) ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.<Point2>typeOf(Point2.class), length));
        for (int i = 0; i < result.length; i++) {
            result[i] = PointReader.readPoint(reader);
        }

        return result;
    }

    /**
     * Fills the sub-arrays in the order of lengths from one continuous run of data. For example,
     * lengths {2, 3} consume five points, which is 40 bytes.
     */
    public static Point2[][] readPointArrays(int[] lengths, BinaryReader2 reader) {
        Point2[][] result = new Point2[lengths.length][];

        for (int i = 0; i < result.length; i++) {
            result[i] = (Point2[]) ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.<Point2>typeOf(Point2.class), lengths[i]));
            for (int c = 0; c < result[i].length; c++) {
                result[i][c] = PointReader.readPoint(reader);
            }
        }

        return result;
    }
}
