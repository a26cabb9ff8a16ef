/*
 * Turns a java.awt.Shape into two parallel arrays: one point per stored coordinate pair and one
 * type byte per point. Each type byte holds the PathIterator segment code, with bit 0x80 marking
 * the point that closes a figure and bit 0x20 marking indices reported by a MarkedShape. Both
 * arrays grow in chunks during iteration and are trimmed to their used length at the end.
 * deepClone rebuilds both arrays with new point objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.compat.dotnet.runtime.internal.geometry.MarkedShape;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.HashSet;

public final class PathData implements ICloneable2 {
    /**
     * Index i of points pairs with index i of pointTypes; the Shape constructor keeps both arrays
     * the same length.
     */
    private PointF2[] points;
    private byte[] pointTypes;

    public PointF2[] getPoints() {
        return points;
    }

    /**
     * Stores the array reference as given, with no copy and no length check against pointTypes.
     */
    public void setPoints(PointF2[] points) {
        this.points = points;
    }

    public byte[] getPointTypes() {
        return pointTypes;
    }

    public void setPointTypes(byte[] pointTypes) {
        this.pointTypes = pointTypes;
    }

    public PathData() {
    }

    /// <summary>
    /// Initializes a new instance of the PathData class from a shape.
    /// </summary>
    /// <param name="shape">The path.</param>
    public PathData(Shape shape) {
        MarkedShape pathShape;
        HashSet<Integer> markedIndices;
        // Marked indices come only from a MarkedShape; any other shape gets none.
        if (shape instanceof MarkedShape) {
            pathShape = (MarkedShape) shape;
            markedIndices = pathShape.getMarkers();
        } else {
            pathShape = new MarkedShape(shape);
            markedIndices = new HashSet<Integer>();
        }
        // Arrays start at 20 entries and double until they exceed 500 entries, then grow by 500
        // each time: 20, 40, 80, 160, 320, 640, 1140.
        int chunk = 20;
        int pointsChunk = 500;
        int segmentTypesIndex = 0;
        int pointsIndex = 0;
        byte[] segmentTypes = new byte[chunk];
        float[] coords = new float[6];
        PointF2[] points = new PointF2[chunk];

        // A null transform yields the shape's coordinates unchanged.
        PathIterator iterator = pathShape.getPathIterator(null);
        while (!iterator.isDone()) {
            byte segmentType = (byte) iterator.currentSegment(coords);

            // Checking before each segment for room for 3 types and 6 points covers a cubic
            // segment, the largest at 3 of each.
            if (segmentTypesIndex + 3 >= segmentTypes.length) {
                int increaseSize = segmentTypes.length > pointsChunk ? pointsChunk : segmentTypes.length;
                segmentTypes = Arrays.copyOf(segmentTypes, segmentTypes.length + increaseSize);
            }
            if (pointsIndex + 6 >= points.length) {
                int increaseSize = points.length > pointsChunk ? pointsChunk : points.length;
                points = Arrays.copyOf(points, points.length + increaseSize);
            }
            switch (segmentType) {
                case (byte) PathIterator.SEG_MOVETO:
                    segmentTypes[segmentTypesIndex++] = segmentType;
                    points[pointsIndex++] = new PointF2(coords[0], coords[1]);
                    break;

                case (byte) PathIterator.SEG_LINETO:
                    segmentTypes[segmentTypesIndex++] = segmentType;
                    points[pointsIndex++] = new PointF2(coords[0], coords[1]);
                    break;

                // A quadratic segment stores its control point and end point, each tagged with the
                // quadratic code, so type and point arrays stay in step.
                case (byte) PathIterator.SEG_QUADTO:
                    segmentTypes[segmentTypesIndex++] = segmentType;
                    segmentTypes[segmentTypesIndex++] = segmentType;
                    points[pointsIndex++] = new PointF2(coords[0], coords[1]);
                    points[pointsIndex++] = new PointF2(coords[2], coords[3]);
                    break;

                case (byte) PathIterator.SEG_CUBICTO:
                    segmentTypes[segmentTypesIndex++] = segmentType;
                    segmentTypes[segmentTypesIndex++] = segmentType;
                    segmentTypes[segmentTypesIndex++] = segmentType;
                    points[pointsIndex++] = new PointF2(coords[0], coords[1]);
                    points[pointsIndex++] = new PointF2(coords[2], coords[3]);
                    points[pointsIndex++] = new PointF2(coords[4], coords[5]);
                    break;
                
                // A close segment stores no point and only flags the previous entry.
                case (byte) PathIterator.SEG_CLOSE:
                    // flag the last point as closing the figure
                    segmentTypes[segmentTypesIndex - 1] |= (byte) 0x80;
                    break;


                // Any other segment code is skipped without storing anything.
                default:
                    break;
            }
            iterator.next();
        }

        // flag the marked points
        for (Integer markedTypeIndex : markedIndices) {
            segmentTypes[markedTypeIndex] |= (byte) 0x20;
        }

        // Trims both arrays to the entries actually filled.
        this.setPointTypes(Arrays.copyOf(segmentTypes,segmentTypesIndex));
        this.setPoints(Arrays.copyOf(points, pointsIndex));
    }


    @Override
    public Object deepClone() {
        PathData clone = new PathData();

        // If either array is null, the clone keeps null arrays too.
        if (pointTypes == null || points == null) {
            return clone;
        }

        // In case of empty path
        if (pointTypes.length == 0 || points.length == 0) {
            clone.setPoints(new PointF2[]{});
            clone.setPointTypes(new byte[] {});
            return clone;
        }

        // Clone byte array
        byte[] resultBytes = new byte[pointTypes.length];
        Array2.copyElements(Array2.wrap(pointTypes), 0, Array2.wrap(resultBytes), 0, pointTypes.length);

        // Clone PointF2 array to avoid copying reference
        PointF2[] result = new PointF2[points.length];
        for (int index = 0; index < points.length; ++index)
            result[index] = new PointF2(points[index].getX(), points[index].getY());
        clone.setPoints(result);
        clone.setPointTypes(resultBytes);
        return clone;
    }


}
