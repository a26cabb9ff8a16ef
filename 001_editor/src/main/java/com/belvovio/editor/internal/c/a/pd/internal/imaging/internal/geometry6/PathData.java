/*
 * Flattens an AWT Shape's outline into two index-aligned arrays: one point per entry and one
 * segment-type byte per point, using PathIterator's segment constants. The Shape constructor walks
 * the path once and grows its work buffers as it goes. It then flags close markers and any figure
 * indices the source reports, and trims both arrays to the used length. deepClone copies both
 * arrays with fresh point objects, while the accessors hand out and take the arrays themselves.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathIterator2;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.HashSet;

public final class PathData implements DeepCloneable {
    /**
     * Gets the points.
     *
     * @return The points.
     */
    public PointF2[] getPoints() {
        // Returns the stored array itself, so writes by the caller change this path.
        return points;

    }

    /**
     * Sets the points.
     *
     * @param value The points.
     */
    public void setPoints(PointF2[] value) {
        // Stores the reference as given; nothing here checks that its length still matches the
        // types array.
        points = value;
    }

    /**
     * Coordinates in path order; entry i goes with types[i].
     */
    private PointF2[] points;

    /**
     * Gets the types.
     *
     * @return The types.
     */
    public byte[] getTypes() {
        return types;

    }

    /**
     * Sets the types.
     *
     * @param value The types.
     */
    public void setTypes(byte[] value) {
        types = value;
    }

    /**
     * One byte per point: the segment constant in the low bits, 0x80 when a close follows that
     * point, and 0x20 on indices from the source's closed-figure set.
     */
    private byte[] types;

    /**
     * Initializes a new instance of the {@link PathData} class.
     */
    public PathData() {
    }

    /**
     * Initializes a new instance of the {@link PathData} class.
     *
     * @param shape The shape.
     */
    public PathData(Shape shape) {
        PathIterator2 pathData;
        HashSet<Integer> closedFigures;
        // A PathIterator2 source keeps its own closed-figure indices; any other Shape is wrapped
        // and contributes none, so no 0x20 flags are set for it.
        if (shape instanceof PathIterator2) {
            pathData = (PathIterator2) shape;
            closedFigures = pathData.getClosedFigures();
        } else {
            pathData = new PathIterator2(shape);
            closedFigures = new HashSet<>();
        }
        // Buffers double while at or below this size and then grow by 500 slots at a time: 20, 40,
        // 80, 160, 320, 640, 1140.
        int maxListLength = 500;
        byte[] types = new byte[20];
        // Reused for every segment; currentSegment fills up to six values, three coordinate pairs
        // for a cubic.
        float[] coords = new float[6];
        PointF2[] pointsArr = new PointF2[20];
        int typesPosition = 0;
        int positionPosition = 0;

        for (PathIterator pathIterator = pathData.getPathIterator(null); !pathIterator.isDone(); pathIterator.next()) {
            byte segType = (byte) pathIterator.currentSegment(coords);
            // Growing before the switch keeps room for the most a segment adds, three types and
            // three points, so the writes below stay inside the buffers.
            if (typesPosition + 3 >= types.length) {
                int countExtent = types.length > maxListLength ? maxListLength : types.length;
                types = Arrays.copyOf(types, types.length + countExtent);
            }
            if (positionPosition + 6 >= pointsArr.length) {
                int countExtent = pointsArr.length > maxListLength ? maxListLength : pointsArr.length;
                pointsArr = Arrays.copyOf(pointsArr, pointsArr.length + countExtent);
            }
            switch (segType) {
                // Move and line segments each contribute one point with one matching type entry.
                case PathIterator.SEG_MOVETO:
                    types[typesPosition++] = segType;
                    pointsArr[positionPosition++] = new PointF2(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    types[typesPosition++] = segType;
                    pointsArr[positionPosition++] = new PointF2(coords[0], coords[1]);
                    break;
                // A quadratic adds its control point and end point and repeats the type for each,
                // so both arrays stay the same length.
                case PathIterator.SEG_QUADTO:
                    types[typesPosition++] = segType;
                    types[typesPosition++] = segType;
                    pointsArr[positionPosition++] = new PointF2(coords[0], coords[1]);
                    pointsArr[positionPosition++] = new PointF2(coords[2], coords[3]);
                    break;
                // A cubic adds two control points and the end point, again with one type entry per
                // point.
                case PathIterator.SEG_CUBICTO:
                    types[typesPosition++] = segType;
                    types[typesPosition++] = segType;
                    types[typesPosition++] = segType;
                    pointsArr[positionPosition++] = new PointF2(coords[0], coords[1]);
                    pointsArr[positionPosition++] = new PointF2(coords[2], coords[3]);
                    pointsArr[positionPosition++] = new PointF2(coords[4], coords[5]);
                    break;
                // A close adds no point; it sets the high bit on the entry just written, the last
                // point of the figure. Example: a move, two lines, then a close yield types 0, 1,
                // 0x81.
                case PathIterator.SEG_CLOSE:
                    types[typesPosition - 1] |= 0x80;
                    break;

                default:
                    break;
            }
        }

        // Each index from the source's set addresses the types buffer directly, and 0x20 is
        // combined with whatever bits the walk left there.
        for (int closedFigureIndex : closedFigures) {
            types[closedFigureIndex] |= 0x20;
        }

        // Trims the work buffers to the entries written; an empty path yields two empty arrays.
        setTypes(Arrays.copyOf(types, typesPosition));
        setPoints(Arrays.copyOf(pointsArr, positionPosition));
    }

    /**
     * Creates a deep clone.
     *
     * @return Returns deep clone.
     */
    @Override
    public Object deepClone() {
        PathData res = new PathData();

        // If either array is null, both stay null in the clone.
        if (types == null || points == null) {
            return res;
        }

        // If either array is empty, both become empty, even when the other one held entries.
        if (types.length == 0 || points.length == 0) {
            res.setPoints(new PointF2[0]);
            res.setTypes(new byte[0]);
            return res;
        }

        byte[] resTypes = new byte[types.length];
        System.arraycopy(types, 0, resTypes, 0, types.length);

        // Each point is rebuilt from its coordinates, so the clone shares no point objects with
        // this path.
        PointF2[] resPoints = new PointF2[points.length];
        for (int i = 0; i < points.length; i++) {
            resPoints[i] = new PointF2(points[i].getX(), points[i].getY());
        }

        res.setPoints(resPoints);
        res.setTypes(resTypes);
        return res;
    }
}
