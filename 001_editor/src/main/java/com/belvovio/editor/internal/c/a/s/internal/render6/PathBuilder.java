/*
 * Static factories that turn point arrays, rectangles and arc parameters into FrameElement objects
 * whose PathGeometry holds lines, Bezier runs, elliptical arcs and point groups. Most factories
 * create a fresh element and geometry, attach the geometry with setPath, and then fill it.
 * createPathFromData and createPathFromSegments decode a type code for each point into figures.
 * They use appendPathSegments to emit each run and addNewFigure to start the next geometry on the
 * same element. smoothCurvePoints is separate: it expands a polyline into cubic Bezier points,
 * getting each segment's four points from bezierControlPoints.
 */
package com.belvovio.editor.internal.c.a.s.internal.render6;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ArcAngleCalculator;
import com.belvovio.editor.internal.c.a.s.internal.geometry.EllipticalArc;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.types.TypeOperators;
import com.belvovio.editor.internal.c.a.s.ms.System.ManagedArray;

/**
 * Builds shape elements and paths.
 */
public class PathBuilder {
    /**
     * Creates polyline from the specified points.
     *
     * @param points The points.
     * @param closed The flag indicates whether path is closed.
     * @return The element.
     */
    public static FrameElement createPolyline(PointF2[] points, boolean closed) {
        FrameElement element = new FrameElement();
        element.setPath(PathGeometry.fromSegments(points, closed));
        return element;
    }

    /**
     * Runs each inner point array through PathGeometry.fromSegments and passes every result to
     * setPath on the one element, in array order. An empty outer array returns the element as
     * constructed.
     */
    public static FrameElement createPolylines(PointF2[][] points, boolean closed) {
        FrameElement result = new FrameElement();

        for (PointF2[] pointF2s : (points)) {
            result.setPath(PathGeometry.fromSegments(pointF2s, closed));
        }

        return result;
    }

    /**
     * Create an object from path data.
     *
     * @param data Path data.
     * @return The element.
     */
    public static FrameElement createFromPathData(Vector2[] data) {
        // The vector data is converted to points and built as an open polyline, so there is no
        // closed flag to pass.
        return createOpenPolyline(GraphicsConverter.toPointsFromPaths(data));
    }

    public static FrameElement createOpenPolyline(PointF2[] points) {
        FrameElement element = new FrameElement();
        element.setPath(PathGeometry.fromPoints(points));
        return element;
    }

    /**
     * The arc produced by ArcAngleCalculator.computeAngles from the bounds and the two points is
     * the only item added to the new path.
     */
    public static FrameElement createArcPath(RectangleF2 bounds, PointF2 start, PointF2 end) {
        FrameElement element = new FrameElement();
        PathGeometry path = new PathGeometry();
        element.setPath(path);
        path.addPath(new ArcAngleCalculator()
                .computeAngles(bounds.copyRect(), start.copy(), end.copy()));
        return element;
    }

    public static FrameElement createEllipsePath(RectangleF2 bounds, float start, float sweep) {
        FrameElement element = new FrameElement();
        PathGeometry path = new PathGeometry();
        element.setPath(path);
        path.addPath(new EllipticalArc(bounds.copyRect(), start, sweep));
        return element;
    }

    /**
     * Only the bounds reach the EllipticalArc constructor here; no start or sweep angle is
     * supplied.
     */
    public static FrameElement createRectanglePath(RectangleF2 bounds) {
        FrameElement element = new FrameElement();
        PathGeometry path = new PathGeometry();
        element.setPath(path);
        path.addPath(new EllipticalArc(bounds.copyRect()));
        return element;
    }

    /**
     * The arc comes from computeAnglesInDirection with direction argument 1. After the arc, a
     * group of two points is added: the arc's center first, then its start point.
     */
    public static FrameElement createArcFigure(RectangleF2 bounds, PointF2 start, PointF2 end) {
        FrameElement element = new FrameElement();
        PathGeometry path = new PathGeometry();
        element.setPath(path);

        EllipticalArc arc = new ArcAngleCalculator()
                .computeAnglesInDirection(bounds.copyRect(), start.copy(), end.copy(), 1);
        path.addPath(arc);

        GroupElement group = new GroupElement();
        group.getItems().addItem(arc.getCenter().copy());
        group.getItems().addItem(arc.getStartPoint().copy());
        path.addGroup(group);
        return element;
    }

    /**
     * Builds the same arc-plus-group layout as createArcFigure, but the arc comes directly from
     * the start and sweep angles instead of from two points.
     */
    public static FrameElement createEllipseFigure(RectangleF2 bounds, float start, float sweep) {
        FrameElement element = new FrameElement();

        PathGeometry path = new PathGeometry();
        element.setPath(path);

        EllipticalArc arc = new EllipticalArc(bounds.copyRect(), start, sweep);
        path.addPath(arc);

        GroupElement group = new GroupElement();
        group.getItems().addItem(arc.getCenter().copy());
        group.getItems().addItem(arc.getStartPoint().copy());
        path.addGroup(group);

        return element;
    }

    /**
     * Differs from createArcFigure only in the group after the arc, which holds just the arc's
     * start point and no center.
     */
    public static FrameElement createArcSegment(RectangleF2 bounds, PointF2 start, PointF2 end) {
        FrameElement element = new FrameElement();
        PathGeometry path = new PathGeometry();
        element.setPath(path);

        EllipticalArc arc = new ArcAngleCalculator()
                .computeAnglesInDirection(bounds.copyRect(), start.copy(), end.copy(), 1);
        path.addPath(arc);

        GroupElement group = new GroupElement();
        group.getItems().addItem(arc.getStartPoint().copy());
        path.addGroup(group);

        return element;
    }

    /**
     * Walks around the rectangle in this order: top edge, top-right corner, right edge,
     * bottom-right corner, bottom edge, bottom-left corner, left edge, top-left corner. Each line
     * group adds the end point of an edge, and each corner arc is cut from a corner-sized box.
     * Example: bounds (0,0,100,50) with corner (20,10) gives a top line from (10,0) to (90,0) and
     * a first arc in the box (80,0,20,10) running from (90,0) to (100,5).
     */
    public static FrameElement createRoundedRectPath(RectangleF2 bounds, SizeF2 corner) {
        FrameElement element = new FrameElement();
        PathGeometry path = new PathGeometry();
        element.setPath(path);
        // The half corner sets where the straight edges stop, at the midpoints of each corner
        // box's sides, while the arc boxes use the full corner size.
        SizeF2 halfCorner = new SizeF2(corner.getWidth() / 2.0f, corner.getHeight() / 2.0f);

        GroupElement topLineGroup = new GroupElement();
        topLineGroup.getItems()
            .addItem(new PointF2(bounds.getLeft() + halfCorner.getWidth(), bounds.getTop()));

        topLineGroup.getItems()
            .addItem(new PointF2(bounds.getRight() - halfCorner.getWidth(), bounds.getTop()));

        path.addGroup(topLineGroup);

        // One calculator is reused for all four corners, and each call gets its own box and end
        // points.
        ArcAngleCalculator calculator = new ArcAngleCalculator();
        path.addPath(calculator.computeAngles((new RectangleF2(bounds.getRight() - corner.getWidth(),
            bounds.getTop(), corner.getWidth(), corner.getHeight())),
                new PointF2(bounds.getRight() - halfCorner.getWidth(), bounds.getTop()),
                new PointF2(bounds.getRight(), bounds.getTop() + halfCorner.getHeight())));

        GroupElement rightLineGroup = new GroupElement();
        rightLineGroup.getItems()
            .addItem(new PointF2(bounds.getRight(), bounds.getBottom() - halfCorner.getHeight()));

        path.addGroup(rightLineGroup);

        path.addPath(calculator.computeAngles(new RectangleF2(bounds.getRight() - corner.getWidth(),
            bounds.getBottom() - corner.getHeight(), corner.getWidth(), corner.getHeight()),
                new PointF2(bounds.getRight(), bounds.getBottom() - halfCorner.getHeight()),
                new PointF2(bounds.getRight() - halfCorner.getWidth(), bounds.getBottom())));

        GroupElement bottomLineGroup = new GroupElement();
        bottomLineGroup.getItems()
            .addItem(new PointF2(bounds.getLeft() + halfCorner.getWidth(), bounds.getBottom()));

        path.addGroup(bottomLineGroup);

        path.addPath(calculator.computeAngles(new RectangleF2(bounds.getLeft(),
            bounds.getBottom() - corner.getHeight(), corner.getWidth(), corner.getHeight()),
                new PointF2(bounds.getLeft() + halfCorner.getWidth(), bounds.getBottom()),
                new PointF2(bounds.getLeft(), bounds.getBottom() - halfCorner.getHeight())));

        GroupElement leftLineGroup = new GroupElement();
        leftLineGroup.getItems()
            .addItem(new PointF2(bounds.getLeft(), bounds.getTop() + halfCorner.getHeight()));

        path.addGroup(leftLineGroup);

        // The last arc ends at (left + half width, top), the point where the top line began, so
        // the outline meets itself.
        path.addPath(calculator.computeAngles(new RectangleF2(bounds.getLeft(), bounds.getTop(),
            corner.getWidth(), corner.getHeight()),
                new PointF2(bounds.getLeft(), bounds.getTop() + halfCorner.getHeight()),
                new PointF2(bounds.getLeft() + halfCorner.getWidth(), bounds.getTop())));
        return element;
    }

    /**
     * Returns the four cubic Bezier points for the span from points[index] to points[index + 1].
     * Each tangent is tension times the difference between the neighbours of an endpoint, and the
     * inner control points sit one third of a tangent away from the endpoints. index + 1 must be a
     * valid position because next is never clamped.
     */
    private static PointF2[] bezierControlPoints(PointF2[] points, int index,
            float tension) {
        PointF2[] result = (PointF2[]) ManagedArray.unbox(
            ManagedArray.createInstance(TypeOperators.typeOf(PointF2.class), 4));
        int prev = index - 1;
        // At the first point there is no previous neighbour, so the tangent uses the point itself
        // as the previous one.
        if (prev < 0) {
            prev = 0;
        }

        int next = index + 1;
        int afterNext = index + 2;
        // Near the end, afterNext falls back to next. Example: with three points and index 1,
        // afterNext would be 3 and becomes 2.
        if (afterNext > points.length - 1) {
            afterNext = next;
        }

        PointF2 a = points[index].copy();
        PointF2 b = points[next].copy();
        PointF2 tangentA = new PointF2(tension * (points[next].getX() - points[prev].getX()),
            tension * (points[next].getY() - points[prev].getY()));
        PointF2 tangentB = new PointF2(tension * (points[afterNext].getX() - points[index].getX()),
            tension * (points[afterNext].getY() - points[index].getY()));
        // Example with points (0,0), (3,0), (6,3), index 0 and tension 1: tangentA is (3,0), so
        // control1 is (1,0); tangentB is (6,3), so control2 is ((9-6)/3, (0-3)/3) = (1,-1).
        PointF2 control1 = new PointF2((tangentA.getX() + 3.0f * a.getX()) / 3.0f,
            (tangentA.getY() + 3.0f * a.getY()) / 3.0f);
        PointF2 control2 = new PointF2((3.0f * b.getX() - tangentB.getX()) / 3.0f,
            (3.0f * b.getY() - tangentB.getY()) / 3.0f);
        a.copyTo(result[0]);
        control1.copyTo(result[1]);
        control2.copyTo(result[2]);
        b.copyTo(result[3]);
        return result;
    }

    /**
     * Produces 3 × segments + 1 points, where consecutive segments share an endpoint. An open
     * curve has one segment fewer than it has points, and a closed curve adds one more segment to
     * join the last point back to the first.
     */
    public static PointF2[] smoothCurvePoints(PointF2[] points, boolean closed, float tension) {
        int segmentCount = points.length - 1;
        if (closed) {
            segmentCount += 1;
        }

        PointF2[] curvePoints = (PointF2[]) ManagedArray.unbox(
            ManagedArray.createInstance(TypeOperators.typeOf(PointF2.class), 3 * segmentCount + 1));
        PointF2[] tempPoints;
        if (closed) {
            // Wrap the points around so the curve closes smoothly.
            tempPoints = (PointF2[]) ManagedArray.unbox(
                ManagedArray.createInstance(TypeOperators.typeOf(PointF2.class), points.length + 3));
            ManagedArray.box((Object) points).copyTo(ManagedArray.box((Object) tempPoints), 1);
            points[points.length - 1].copyTo(tempPoints[0]);
            tempPoints[1].copyTo(tempPoints[points.length + 1]);
            tempPoints[2].copyTo(tempPoints[points.length + 2]);
        } else {
            tempPoints = points;
        }

        // Slot index × 3 + 3 is written again as slot 0 of the next segment with the same point,
        // which keeps the shared endpoints single.
        for (int index = 0; index < segmentCount; ++index) {
            PointF2[] cPoints = bezierControlPoints(tempPoints, closed ? index + 1 : index,
                tension);
            cPoints[0].copyTo(curvePoints[index * 3]);
            cPoints[1].copyTo(curvePoints[index * 3 + 1]);
            cPoints[2].copyTo(curvePoints[index * 3 + 2]);
            cPoints[3].copyTo(curvePoints[index * 3 + 3]);
        }

        return curvePoints;
    }

    /**
     * Each entry of pointTypes describes the point at the same index, so pointTypes must be at
     * least as long as points. The low three bits choose the run kind (0 starts a figure). Bit
     * 0x20 keeps the figure being finished from closing, and bit 0x80 ends a figure at that point.
     * Example: types 0, 1, 1, 0x81 collect all four points into one list, and the 0x81 entry emits
     * them through addLines.
     */
    public static FrameElement createPathFromSegments(PointF2[] points, int[] pointTypes,
            boolean closed) {
        FrameElement element = new FrameElement();
        PathGeometry path = new PathGeometry();
        element.setPath(path);
        path.setClosed(closed);
        List<PointF2> segmentPoints = null;
        // A currentType of 0 means no run kind has been seen yet, so the next point cannot count
        // as a change of kind.
        int currentType = 0;

        for (int index = 0; index < points.length; ++index) {
            boolean isLast = index == points.length - 1;
            int type = pointTypes[index];
            // Type 0 flushes the points gathered so far into the current figure and starts a new
            // point list. A new geometry is opened first, unless this point is the last one.
            if (type == 0) {
                if (segmentPoints != null && segmentPoints.size() > 0) {
                    boolean needClose = closed;
                    // The 0x20 flag overrides the caller's closed value, but only for the figure
                    // being flushed.
                    if ((currentType & 0x20) == 32) {
                        needClose = false;
                    }

                    path.setClosed(needClose);
                    appendPathSegments(path, segmentPoints, currentType);
                    if (!isLast) {
                        path = addNewFigure(element, closed);
                    }
                }

                segmentPoints = new List<>();
            }

            // The low three bits hold the point type.
            int currentTypeBase = currentType & 7;
            int typeBase = type & 7;
            boolean changingType = currentType != 0 && currentTypeBase != typeBase;
            // When the run kind changes, the finished run is emitted and the previous point is
            // copied in as the first point of the new run, so the two runs join. currentType is
            // non-zero only after index 0, so index - 1 is always valid here.
            if (changingType && type != 0) {
                appendPathSegments(path, segmentPoints, currentType);
                segmentPoints = new List<>();
                segmentPoints.addItem(points[index - 1].copy());
            }

            if (segmentPoints != null) {
                segmentPoints.addItem(points[index].copy());
            }

            // Bit 0x80 ends a figure at this point. Emission passes only the low three bits as the
            // type, and the next figure gets a fresh geometry unless this is the last point.
            boolean isClosed = (type & 0x80) == 128;
            if (isClosed) {
                appendPathSegments(path, segmentPoints, typeBase);
                if (!isLast) {
                    path = addNewFigure(element, closed);
                }

                segmentPoints = new List<>();
            }

            currentType = type;
            // Any run still open at the last point is flushed here. If that run is a single type-0
            // point, appendPathSegments adds nothing for it.
            if (!isClosed && isLast) {
                appendPathSegments(path, segmentPoints, currentType);
            }
        }

        return element;
    }

    /**
     * Makes a new geometry, hands it to the element through setPath and gives it the caller's
     * closed flag. Later points are appended to this geometry.
     */
    private static PathGeometry addNewFigure(FrameElement element, boolean closed) {
        PathGeometry result = new PathGeometry();
        element.setPath(result);
        result.setClosed(closed);
        return result;
    }

    public static FrameElement createPathFromData(GraphicsPath2 data, boolean closed) {
        // Takes the type codes from GraphicsConverter and the points from the path, and decodes
        // them through createPathFromSegments.
        int[] pointTypes = GraphicsConverter.toPointTypes(data);
        return createPathFromSegments(data.getPoints(), pointTypes, closed);
    }

    /**
     * If type bits 0 and 1 are both set, the points become Bezier segments. If only bit 0 is set,
     * they become lines. Any other type, including 0, and a null list add nothing.
     */
    private static void appendPathSegments(PathGeometry path,
            List<PointF2> segmentPoints, int type) {
        if (segmentPoints != null) {
            if ((type & 3) == 3) {
                path.addBeziers(segmentPoints.toArray(new PointF2[0]));
            } else if ((type & 1) == 1) {
                path.addLines(segmentPoints.toArray(new PointF2[0]));
            }
        }
    }
}
