/*
 * Builds GraphicsPath2 outlines for metafile drawing shapes: curves, arcs, ellipses, rectangles,
 * pie sectors, chords and rounded rectangles. Each builder creates a path, attaches a new
 * PathFigure and then appends arcs and point runs to it in drawing order, so the order of the add
 * calls sets the outline. Every returned path holds one figure, except curvesFromPointArrays,
 * which adds one figure per point array. smoothCurveControlPoints turns a cardinal spline into
 * cubic Bezier control points through segmentControlPoints. figuresFromGroups splits a point array
 * by per-point type codes and hands each run to addGroup.
 */
package com.belvovio.editor.internal.metafile.internal.drawing;

import com.belvovio.editor.internal.bundled.metafile.imaging.internal.paths.BezierSegment;
import com.belvovio.editor.internal.bundled.metafile.imaging.internal.paths.BezierSegmentFactory;
import com.belvovio.editor.internal.bundled.metafile.imaging.internal.paths.GraphicsPath2;
import com.belvovio.editor.internal.bundled.metafile.imaging.internal.paths.PathFigure;
import com.belvovio.editor.internal.bundled.metafile.imaging.internal.paths.PointCollection;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

final class BezierPathBuilder {

    // #region Curve

    static GraphicsPath2 curveFromPoints(PointF2[] points, boolean closed) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        // The closed flag goes straight to createCurve, so the same points give either a closed or
        // an open curve inside a single figure.
        graphicsPath.addFigure(PathFigure.createCurve(points, closed));
        return graphicsPath;
    }

    static GraphicsPath2 curvesFromPointArrays(PointF2[][] points, boolean closed) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        // Each inner array becomes its own figure, so separate curves are not joined by connecting
        // lines; an empty outer array gives a path with no figures.
        for (PointF2[] set : points) {
            graphicsPath.addFigure(PathFigure.createCurve(set, closed));
        }

        return graphicsPath;
    }

    static GraphicsPath2 openCurveFromPoints(PointF2[] points) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        graphicsPath.addFigure(PathFigure.createOpenCurve(points));
        return graphicsPath;
    }

    static GraphicsPath2 arcBetweenPoints(RectangleF2 rectangle, PointF2 pointA, PointF2 pointB) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        PathFigure figure = new PathFigure();
        graphicsPath.addFigure(figure);
        figure.addArc(new BezierSegmentFactory().arcBetween(rectangle, pointA, pointB));
        return graphicsPath;
    }

    // #endregion

    // #region Figure

    static GraphicsPath2 ellipse(RectangleF2 bounds, float startAngle, float sweepAngle) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        PathFigure figure = new PathFigure();
        graphicsPath.addFigure(figure);
        figure.addArc(new BezierSegment(bounds, startAngle, sweepAngle));
        return graphicsPath;
    }

    static GraphicsPath2 rectangleFigure(RectangleF2 rectangle) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        PathFigure figure = new PathFigure();
        graphicsPath.addFigure(figure);
        figure.addArc(new BezierSegment(rectangle));
        return graphicsPath;
    }

    // #endregion

    // #region Pie

    static GraphicsPath2 sectorFromPoints(RectangleF2 bounds, PointF2 startPoint, PointF2 endPoint) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        PathFigure figure = new PathFigure();
        graphicsPath.addFigure(figure);
        // The trailing argument 1 is the same value chordFigure passes.
        BezierSegment bezierSegment = BezierSegmentFactory.createArc(bounds, startPoint, endPoint, 1);
        figure.addArc(bezierSegment);
        PointCollection points = new PointCollection();
        // After the arc, a line to the arc's center and then one back to its start point close the
        // wedge; leaving out the center gives chordFigure's shape instead.
        points.getPoints().addItem(bezierSegment.getCenter());
        points.getPoints().addItem(bezierSegment.getStartPoint());
        figure.addPoints(points);
        return graphicsPath;
    }

    static GraphicsPath2 sector(RectangleF2 bounds, float startAngle, float sweepAngle) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        PathFigure figure = new PathFigure();
        graphicsPath.addFigure(figure);
        // Gives the same wedge outline as sectorFromPoints, but the arc is set by start and sweep
        // angles rather than by end points.
        BezierSegment bezierSegment = new BezierSegment(bounds, startAngle, sweepAngle);
        figure.addArc(bezierSegment);
        PointCollection points = new PointCollection();
        points.getPoints().addItem(bezierSegment.getCenter());
        points.getPoints().addItem(bezierSegment.getStartPoint());
        figure.addPoints(points);
        return graphicsPath;
    }

    // #endregion

    // #region chord

    static GraphicsPath2 chordFigure(RectangleF2 bounds, PointF2 startPoint, PointF2 endPoint) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        PathFigure figure = new PathFigure();
        graphicsPath.addFigure(figure);
        BezierSegment bezierSegment = BezierSegmentFactory.createArc(bounds, startPoint, endPoint, 1);
        figure.addArc(bezierSegment);
        PointCollection points = new PointCollection();
        // Only the start point follows the arc, so the closing edge is the straight chord from the
        // arc's end back to its start.
        points.getPoints().addItem(bezierSegment.getStartPoint());
        figure.addPoints(points);
        return graphicsPath;
    }

    // #endregion

    // #region Round Rectangle

    static GraphicsPath2 roundedRectangle(RectangleF2 bounds, SizeF2 ellipseSize) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        PathFigure figure = new PathFigure();
        graphicsPath.addFigure(figure);
        // Each corner arc has the full ellipseSize box, and each straight edge stops half of it
        // short of the corner; for example, ellipseSize 20 x 10 gives insets of 10 horizontally
        // and 5 vertically.
        SizeF2 halfEllipseSize = new SizeF2(ellipseSize.getWidth() / 2, ellipseSize.getHeight() / 2);

        PointCollection line1 = new PointCollection();
        // The outline starts on the top edge and runs clockwise on a y-down surface. For bounds
        // (0, 0, 100, 50) and insets 10 and 5, the top line goes from (10, 0) to (90, 0).
        line1.getPoints().addItem(new PointF2(bounds.getLeft() + halfEllipseSize.getWidth(), bounds.getTop()));
        line1.getPoints().addItem(new PointF2(bounds.getRight() - halfEllipseSize.getWidth(), bounds.getTop()));
        figure.addPoints(line1);

        BezierSegmentFactory factory = new BezierSegmentFactory();
        // Each corner box sits flush in its corner of bounds, here (80, 0, 20, 10), and the arc
        // joins the end of the top line (90, 0) to the start of the right edge (100, 5).
        BezierSegment bezier1 = factory.arcBetween(
                new RectangleF2(bounds.getRight() - ellipseSize.getWidth(), bounds.getTop(), ellipseSize.getWidth(), ellipseSize.getHeight()),
                new PointF2(bounds.getRight() - halfEllipseSize.getWidth(), bounds.getTop()),
                new PointF2(bounds.getRight(), bounds.getTop() + halfEllipseSize.getHeight()));
        figure.addArc(bezier1);

        PointCollection line2 = new PointCollection();
        line2.getPoints().addItem(new PointF2(bounds.getRight(), bounds.getBottom() - halfEllipseSize.getHeight()));
        figure.addPoints(line2);

        BezierSegment bezier2 = factory.arcBetween(
                new RectangleF2(bounds.getRight() - ellipseSize.getWidth(), bounds.getBottom() - ellipseSize.getHeight(), ellipseSize.getWidth(), ellipseSize.getHeight()),
                new PointF2(bounds.getRight(), bounds.getBottom() - halfEllipseSize.getHeight()),
                new PointF2(bounds.getRight() - halfEllipseSize.getWidth(), bounds.getBottom()));
        figure.addArc(bezier2);

        PointCollection line3 = new PointCollection();
        line3.getPoints().addItem(new PointF2(bounds.getLeft() + halfEllipseSize.getWidth(), bounds.getBottom()));
        figure.addPoints(line3);

        BezierSegment bezier3 = factory.arcBetween(
                new RectangleF2(bounds.getLeft(), bounds.getBottom() - ellipseSize.getHeight(), ellipseSize.getWidth(), ellipseSize.getHeight()),
                new PointF2(bounds.getLeft() + halfEllipseSize.getWidth(), bounds.getBottom()),
                new PointF2(bounds.getLeft(), bounds.getBottom() - halfEllipseSize.getHeight()));
        figure.addArc(bezier3);

        PointCollection line4 = new PointCollection();
        line4.getPoints().addItem(new PointF2(bounds.getLeft(), bounds.getTop() + halfEllipseSize.getHeight()));
        figure.addPoints(line4);

        // The last arc ends at (left + half width, top), the first point of line1, so the outline
        // returns to its start without an explicit close.
        BezierSegment bezier4 = factory.arcBetween(
                new RectangleF2(bounds.getLeft(), bounds.getTop(), ellipseSize.getWidth(), ellipseSize.getHeight()),
                new PointF2(bounds.getLeft(), bounds.getTop() + halfEllipseSize.getHeight()),
                new PointF2(bounds.getLeft() + halfEllipseSize.getWidth(), bounds.getTop()));
        figure.addArc(bezier4);

        return graphicsPath;
    }

    // #endregion


    private static PointF2[] segmentControlPoints(PointF2[] points, int segment, float tension) {
        // Returns the four cubic Bezier points for the span from points[segment] to points[segment
        // + 1]. These are the two end points plus two control points pushed along the neighbouring
        // chords by tension / 3.
        PointF2[] result = new PointF2[4];
        int p1 = segment - 1;
        // The first segment has no earlier point, so its own start stands in and the start tangent
        // uses only the following point.
        if (p1 < 0) {
            p1 = 0;
        }

        int p2 = segment;
        int p3 = segment + 1;
        int p4 = segment + 2;

        // Past the end, the next point is replaced by the segment's end point. p3 itself is not
        // clamped, so segment + 1 must be a valid index.
        if (p4 > points.length - 1) {
            p4 = p3;
        }

        PointF2 point0 = points[p2].copy();
        PointF2 point1 = points[p3].copy();
        PointF2 vector1 = new PointF2(tension * (points[p3].getX() - points[p1].getX()),
                tension * (points[p3].getY() - points[p1].getY()));
        PointF2 vector2 = new PointF2(tension * (points[p4].getX() - points[p2].getX()),
                tension * (points[p4].getY() - points[p2].getY()));
        // Example with points (0,0), (3,0), (6,3), segment 0 and tension 1: vector1 is (3,0) and
        // vector2 is (6,3), so the control points are (1,0) and (1,-1), giving (0,0), (1,0),
        // (1,-1), (3,0).
        PointF2 controlPoint1 = new PointF2((vector1.getX() + 3f * point0.getX()) / 3f,
                (vector1.getY() + 3f * point0.getY()) / 3f);
        PointF2 controlPoint2 = new PointF2((3f * point1.getX() - vector2.getX()) / 3f,
                (3f * point1.getY() - vector2.getY()) / 3f);

        result[0] = point0;
        result[1] = controlPoint1;
        result[2] = controlPoint2;
        result[3] = point1;

        return result;
    }

    /**
     * Returns 3 * count + 1 points, where count is points.length - 1 for an open curve and
     * points.length for a closed one. Three input points give seven entries when open and ten when
     * closed. Segment i fills indices 3i to 3i + 3.
     */
    static PointF2[] smoothCurveControlPoints(PointF2[] points, boolean closed, float tension) {
        int count = points.length - 1;
        if (closed) {
            count++;
        }
        PointF2[] result = (PointF2[]) ArrayHelper.toNativeArray(
                ArrayHelper.createInstance(TypeHelper.getType(PointF2.class), count * 3 + 1));

        PointF2[] fixedPoints;

        if (closed) {
            // Wrap the points around so every segment of a closed curve has neighbours on both sides.
            fixedPoints = (PointF2[]) ArrayHelper.toNativeArray(
                    ArrayHelper.createInstance(TypeHelper.getType(PointF2.class), points.length + 3));
            // The layout becomes [last, p0 .. pn-1, p0, p1], so for every segment index k from 1
            // to n, both k - 1 and k + 2 fall inside the array.
            ArrayHelper.copy(points, 0, fixedPoints, 1, points.length);
            points[points.length - 1].copyTo(fixedPoints[0]);
            fixedPoints[1].copyTo(fixedPoints[points.length + 1]);
            fixedPoints[2].copyTo(fixedPoints[points.length + 2]);
        } else {
            fixedPoints = points;
        }

        for (int i = 0; i < count; i++) {
            // Closed curves skip the leading wrap point, so segment i always runs from input point
            // i to point i + 1, and the last closed segment returns to p0.
            int segment = (closed ? i + 1 : i);
            PointF2[] segmentPoints = segmentControlPoints(fixedPoints, segment, tension);

            // Index 3i + 3 is written again by the next segment as its start, which is the same
            // input point, so adjacent segments share their joint.
            segmentPoints[0].copyTo(result[i * 3]);
            segmentPoints[1].copyTo(result[i * 3 + 1]);
            segmentPoints[2].copyTo(result[i * 3 + 2]);
            segmentPoints[3].copyTo(result[i * 3 + 3]);
        }

        return result;
    }

    /**
     * Expects groups to have at least one entry per point. Example: types [0,1,1,3,3,3] for P0..P5
     * give line points [P0,P1,P2] and then Bezier points [P2,P3,P4,P5], all in one figure.
     */
    static GraphicsPath2 figuresFromGroups(PointF2[] points, int[] groups, boolean closed) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        PathFigure figure = new PathFigure();
        graphicsPath.addFigure(figure);
        figure.setClosed(closed);
        List<PointF2> group = null;
        int previousGroup = 0;

        for (int i = 0; i < points.length; i++) {
            // Type 0 opens a new list with this point. Because previousGroup then becomes 0, the
            // next point of any type joins that list without a flush.
            if (groups[i] == 0) {
                group = new List<PointF2>();
            }

            // On a change of type, the finished run is flushed under its own type, and the new run
            // is seeded with the previous point so consecutive runs stay connected.
            if (previousGroup != 0 && previousGroup != groups[i]) {
                addGroup(figure, group, previousGroup);

                group = new List<PointF2>();

                if (i > 0) {
                    group.addItem(points[i - 1].copy());
                }
            }

            // Until a type-0 point or a change of type creates a list, group is null and the
            // points are not collected.
            if (group != null) group.addItem(points[i].copy());

            previousGroup = groups[i];

            // The final point flushes the open run; a run whose type is still 0 here is ignored by
            // addGroup.
            if (i == points.length - 1) {
                addGroup(figure, group, previousGroup);
            }
        }
        return graphicsPath;
    }

    // Group type 1 holds line points, group type 3 holds Bezier points; others are ignored.
    private static void addGroup(PathFigure figure, List<PointF2> group, int groupId) {
        // A null group, left when no run was ever started, adds nothing to the figure.
        if (group == null) return;

        switch (groupId) {
            case 3: {
                figure.addBezierPoints(group.toArray(new PointF2[0]));
                break;
            }
            case 1: {
                figure.addLinePoints(group.toArray(new PointF2[0]));
                break;
            }
        }
    }

    /**
     * Only static helpers are exposed, so no instances are created.
     */
    private BezierPathBuilder() {
    }
}
