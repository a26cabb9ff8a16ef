/*
 * Flattens a java.awt Shape into two parallel arrays, one point and one type byte per coordinate
 * pair, and deep-copies them. The Shape constructor walks the shape's PathIterator, writing type
 * and point entries in step so both arrays end with the same length. The getters return the stored
 * arrays themselves and the setters store the given ones. deepClone builds a copy with new arrays
 * and a copy() of each point.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Arrays;

/**
 * Flat form of a path with one type byte per point. A type holds the PathIterator segment code
 * (a quad segment adds two entries, a cubic three), with 0x80 set on the last point of a closed
 * figure.
 */
public final class PathData implements DeepCloneable {
    private PointF2[] points;
    private byte[] types;

    public PathData() {
        this.points = new PointF2[0];
        this.types = new byte[0];
    }

    public PathData(Shape shape) {
        // Both buffers start at 20 entries and are trimmed to the used length once the iterator is
        // done.
        byte[] typeList = new byte[20];
        PointF2[] pointList = new PointF2[20];
        float[] coords = new float[6];
        int typeCount = 0;
        int pointCount = 0;
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            byte segment = (byte) it.currentSegment(coords);
            // Before each segment there must be room for three more entries, the most a cubic
            // writes. The capacity grows by its own size, capped at 500 per step: at 17 used of 20
            // it grows to 40, then 80, and past 500 by 500 each time.
            if (typeCount + 3 >= typeList.length) {
                typeList = Arrays.copyOf(typeList, typeList.length + Math.min(typeList.length, 500));
            }
            if (pointCount + 3 >= pointList.length) {
                pointList = Arrays.copyOf(pointList, pointList.length + Math.min(pointList.length, 500));
            }
            switch (segment) {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    typeList[typeCount++] = segment;
                    pointList[pointCount++] = new PointF2(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    typeList[typeCount++] = segment;
                    typeList[typeCount++] = segment;
                    pointList[pointCount++] = new PointF2(coords[0], coords[1]);
                    pointList[pointCount++] = new PointF2(coords[2], coords[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    typeList[typeCount++] = segment;
                    typeList[typeCount++] = segment;
                    typeList[typeCount++] = segment;
                    pointList[pointCount++] = new PointF2(coords[0], coords[1]);
                    pointList[pointCount++] = new PointF2(coords[2], coords[3]);
                    pointList[pointCount++] = new PointF2(coords[4], coords[5]);
                    break;
                default:
                    // A close adds no point; it flags the point written last.
                    if (typeCount > 0) {
                        // The OR keeps the segment code in the low bits, so a closing SEG_LINETO
                        // (1) becomes 0x81.
                        typeList[typeCount - 1] |= (byte) 0x80;
                    }
                    break;
            }
        }
        // Trimming to the counts drops the unused tail, so getPoints and getTypes see only written
        // entries.
        this.types = Arrays.copyOf(typeList, typeCount);
        this.points = Arrays.copyOf(pointList, pointCount);
    }

    public PointF2[] getPoints() {
        return this.points;
    }

    public void setPoints(PointF2[] value) {
        this.points = value;
    }

    public byte[] getTypes() {
        return this.types;
    }

    public void setTypes(byte[] value) {
        this.types = value;
    }

    @Override
    public Object deepClone() {
        PathData copy = new PathData();
        // A null array stays null in the copy; otherwise the types get a fresh array.
        copy.types = this.types == null ? null : this.types.clone();
        if (this.points != null) {
            copy.points = new PointF2[this.points.length];
            for (int i = 0; i < this.points.length; i++) {
                // Each non-null point is replaced by its copy() result, and null slots stay null.
                copy.points[i] = this.points[i] == null ? null : this.points[i].copy();
            }
        } else {
            copy.points = null;
        }
        return copy;
    }
}
