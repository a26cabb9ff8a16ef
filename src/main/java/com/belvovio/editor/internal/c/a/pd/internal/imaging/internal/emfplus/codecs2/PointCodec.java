/*
 * Reads and writes points as two 32-bit floats each, x then y, eight bytes per point. It handles
 * one point or a run whose count the caller supplies and which is not written. readPointRange
 * first moves the stream forward when index is positive, then reads the points from index up to
 * size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Codec responsible for reading and writting points
 */
public final class PointCodec {

    private PointCodec() {
    }

    /*
     * Deserializes point from the buffer
     */
    public static PointF2 readPoint(BinaryReader2 reader) {
        // Arguments are evaluated left to right, so the first float becomes x and the second y.
        return new PointF2(reader.readSingle(), reader.readSingle());
    }
    
    /*
     * Serializes point to buffer
     */
    public static void writePoint(PointF2 point, BinaryWriter writer) {
        writer.writeSingle(point.getX());
        writer.writeSingle(point.getY());
    }
    
    /*
     * Deserializes points from the buffer
     */
    public static PointF2[] readPoints(int count, BinaryReader2 reader) {
        // A count of zero or less returns an empty array without reading.
        ObjectList<PointF2> points = new ObjectList<PointF2>();
        for (int id = 0; id < count; id++) {
            points.addItem(new PointF2(reader.readSingle(), reader.readSingle()));
        }

        return points.<PointF2>toArray(new PointF2[0]);
    }

    /*
     * Serializes points to buffer
     */
    public static void writePoints(PointF2[] points, BinaryWriter writer) {
        // No count is written before the points, so the caller must record how many there are.
        for (PointF2 point : points) {
            writer.writeSingle(point.getX());
            writer.writeSingle(point.getY());
        }
    }

    /*
     * Deserializes points from the buffer
     */
    public static PointF2[] readPointRange(int index, int size, BinaryReader2 reader) {
        // The number of points read is size minus index, so index 3 and size 10 read 7 points; an
        // index at or past size reads none.
        int count = size - index;
        ObjectList<PointF2> points = new ObjectList<PointF2>();
        // With an index of zero or below the stream does not move, and reading starts at the
        // current position.
        if (index > 0) {
            // seek relative to the current position
            reader.getStream().seek(2L * index, 1);
        }

        for (int id = 0; id < count; id++) {
            points.addItem(new PointF2(reader.readSingle(), reader.readSingle()));
        }

        return points.<PointF2>toArray(new PointF2[0]);
    }

}
