/*
 * Static helpers that each build a Path2, with one figure except for the multi-array variant,
 * which adds one figure per array. Arc and rectangle builders hand their geometry to ArcBuilder or
 * TransformBase and optionally add a line from the arc's end back to its start. The rounded
 * rectangle joins four straight edges and four corner arcs into one figure. bezierCurvePoints
 * turns a point list into chained cubic Bezier control points, one segment at a time through
 * bezierSegment. pathFromSegments groups points by type code and hands each group to
 * addPathSegment.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ArcBuilder;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.TransformBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

final class PathFactory {
    private PathFactory() {
    }

    static Path2 pathFromPoints(PointF2[] points, boolean closed) {
        Path2 result = new Path2();
        result.addFigure(PathFigure.fromPoints(points, closed));
        return result;
    }

    /**
     * Every inner array becomes its own figure with the same closed flag; an empty outer array
     * yields a path with no figures.
     */
    static Path2 pathFromPointLists(PointF2[][] points, boolean closed) {
        Path2 result = new Path2();
        for (PointF2[] figurePoints : points) {
            result.addFigure(PathFigure.fromPoints(figurePoints, closed));
        }
        return result;
    }

    static Path2 pathFromPointsOpen(PointF2[] points) {
        Path2 result = new Path2();
        result.addFigure(PathFigure.fromOpenPoints(points));
        return result;
    }

    static Path2 pathFromLine(RectangleF2 r, PointF2 from, PointF2 to) {
        Path2 result = new Path2();
        PathFigure figure = new PathFigure();
        result.addFigure(figure);
        ArcBuilder builder = new ArcBuilder();
        figure.addCurves(builder.buildArc(r, from, to));
        return result;
    }

    static Path2 pathFromArc(RectangleF2 r, float beginAngle, float sweepAngle) {
        Path2 result = new Path2();
        PathFigure figure = new PathFigure();
        result.addFigure(figure);
        figure.addCurves(new TransformBase(r, beginAngle, sweepAngle));
        return result;
    }

    static Path2 pathFromRect(RectangleF2 r) {
        Path2 result = new Path2();
        PathFigure figure = new PathFigure();
        result.addFigure(figure);
        figure.addCurves(new TransformBase(r));
        return result;
    }

    /**
     * The polyline runs from the arc's end point back to its start, so the figure traces the arc
     * and then its chord.
     */
    static Path2 pathFromLineWithHandles(RectangleF2 r, PointF2 from, PointF2 to) {
        Path2 result = new Path2();
        PathFigure figure = new PathFigure();
        result.addFigure(figure);
        TransformBase trg = ArcBuilder.createArc(r, from, to, 1);
        figure.addCurves(trg);
        PolyLineSegment polyLineSegment = new PolyLineSegment();
        polyLineSegment.getPoints().addItem(trg.getEndPoint());
        polyLineSegment.getPoints().addItem(trg.getStartPoint());
        figure.addCurves(polyLineSegment);
        return result;
    }

    /**
     * Same arc-and-chord outline as the line-based variant, but the arc comes from angles within
     * the rectangle.
     */
    static Path2 pathFromArcWithHandles(RectangleF2 r, float beginAngle, float sweepAngle) {
        Path2 result = new Path2();
        PathFigure figure = new PathFigure();
        result.addFigure(figure);
        TransformBase arc = new TransformBase(r, beginAngle, sweepAngle);
        figure.addCurves(arc);
        PolyLineSegment polyLineSegment = new PolyLineSegment();
        polyLineSegment.getPoints().addItem(arc.getEndPoint());
        polyLineSegment.getPoints().addItem(arc.getStartPoint());
        figure.addCurves(polyLineSegment);
        return result;
    }

    /**
     * Here the polyline holds only the start point, so it draws a single line from the arc's
     * current end back to its start.
     */
    static Path2 pathFromLineWithEnd(RectangleF2 r, PointF2 from, PointF2 to) {
        Path2 result = new Path2();
        PathFigure figure = new PathFigure();
        result.addFigure(figure);
        TransformBase trg = ArcBuilder.createArc(r, from, to, 1);
        figure.addCurves(trg);
        PolyLineSegment polyLineSegment = new PolyLineSegment();
        polyLineSegment.getPoints().addItem(trg.getStartPoint());
        figure.addCurves(polyLineSegment);
        return result;
    }

    /**
     * s is the full size of each corner ellipse and soff its half, so each straight edge stops
     * half a corner short. Going clockwise from the top edge, every arc starts where the previous
     * line ends. For r = (0,0,100,50) and s = (20,10), the top edge runs (10,0) to (90,0), then
     * the arc in (80,0,20,10) runs to (100,5).
     */
    static Path2 pathFromRoundedRectangle(RectangleF2 r, SizeF2 s) {
        Path2 result = new Path2();
        PathFigure figure = new PathFigure();
        result.addFigure(figure);
        SizeF2 soff = new SizeF2(s.getWidth() / 2.0f, s.getHeight() / 2.0f);
        PolyLineSegment polyLineSegment = new PolyLineSegment();
        polyLineSegment.getPoints().addItem(new PointF2(r.getLeft() + soff.getWidth(), r.getTop()));
        polyLineSegment.getPoints().addItem(new PointF2(r.getRight() - soff.getWidth(), r.getTop()));
        figure.addCurves(polyLineSegment);
        ArcBuilder builder = new ArcBuilder();
        figure.addCurves(builder.buildArc(new RectangleF2(r.getRight() - s.getWidth(), r.getTop(), s.getWidth(), s.getHeight()), new PointF2(r.getRight() - soff.getWidth(), r.getTop()), new PointF2(r.getRight(), r.getTop() + soff.getHeight())));
        PolyLineSegment polyLine1 = new PolyLineSegment();
        polyLine1.getPoints().addItem(new PointF2(r.getRight(), r.getBottom() - soff.getHeight()));
        figure.addCurves(polyLine1);
        figure.addCurves(builder.buildArc(new RectangleF2(r.getRight() - s.getWidth(), r.getBottom() - s.getHeight(), s.getWidth(), s.getHeight()), new PointF2(r.getRight(), r.getBottom() - soff.getHeight()), new PointF2(r.getRight() - soff.getWidth(), r.getBottom())));
        PolyLineSegment polyLine2 = new PolyLineSegment();
        polyLine2.getPoints().addItem(new PointF2(r.getLeft() + soff.getWidth(), r.getBottom()));
        figure.addCurves(polyLine2);
        figure.addCurves(builder.buildArc(new RectangleF2(r.getLeft(), r.getBottom() - s.getHeight(), s.getWidth(), s.getHeight()), new PointF2(r.getLeft() + soff.getWidth(), r.getBottom()), new PointF2(r.getLeft(), r.getBottom() - soff.getHeight())));
        PolyLineSegment polyLine3 = new PolyLineSegment();
        polyLine3.getPoints().addItem(new PointF2(r.getLeft(), r.getTop() + soff.getHeight()));
        figure.addCurves(polyLine3);
        figure.addCurves(builder.buildArc(new RectangleF2(r.getLeft(), r.getTop(), s.getWidth(), s.getHeight()), new PointF2(r.getLeft(), r.getTop() + soff.getHeight()), new PointF2(r.getLeft() + soff.getWidth(), r.getTop())));
        return result;
    }

    // Returns the four Bezier points of the spline segment from points[k] to points[k + 1].
    private static PointF2[] bezierSegment(PointF2[] points, int k, float tension) {
        // Tangents are tension times the vector between neighbours, and each control point sits a
        // third of its tangent from its endpoint. For points (0,0),(3,0),(6,3), k = 0 and tension
        // 0.5: t1 = (1.5,0), so c1 = (0.5,0); t2 = (3,1.5), so c2 = (2,-0.5).
        PointF2[] result = new PointF2[4];
        // At the ends, the missing neighbour is replaced by the segment's own endpoint: i clamps
        // to 0 and l falls back to j.
        int i = k - 1;
        if (i < 0) {
            i = 0;
        }
        int j = k + 1;
        int l = k + 2;
        if (l > points.length - 1) {
            l = j;
        }
        PointF2 p1 = points[k].copy();
        PointF2 p2 = points[j].copy();
        PointF2 t1 = new PointF2(tension * (points[j].getX() - points[i].getX()), tension * (points[j].getY() - points[i].getY()));
        PointF2 t2 = new PointF2(tension * (points[l].getX() - points[k].getX()), tension * (points[l].getY() - points[k].getY()));
        PointF2 c1 = new PointF2((t1.getX() + (p1.getX() * 3.0f)) / 3.0f, (t1.getY() + (p1.getY() * 3.0f)) / 3.0f);
        PointF2 c2 = new PointF2(((p2.getX() * 3.0f) - t2.getX()) / 3.0f, ((p2.getY() * 3.0f) - t2.getY()) / 3.0f);
        result[0] = p1;
        result[1] = c1;
        result[2] = c2;
        result[3] = p2;
        return result;
    }

    /**
     * An open list of n points gives n - 1 segments and a closed list gives n. Neighbouring
     * segments share an endpoint, so the output holds 3 * count + 1 points; for example, 3 points
     * give 7 open or 10 closed.
     */
    static PointF2[] bezierCurvePoints(PointF2[] points, boolean closed, float tension) {
        int count = points.length - 1;
        if (closed) {
            count++;
        }
        PointF2[] result = (PointF2[]) ((PointF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getType(PointF2.class), (count * 3) + 1)));
        PointF2[] pts = points;
        if (closed) {
            // Pad with the last point in front and the first two points behind so the curve wraps around.
            pts = (PointF2[]) ((PointF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getType(PointF2.class), points.length + 3)));
            // The copy must come first, because the following lines read pts[1] and pts[2] as the
            // first two points. For n = 3 this gives [p2,p0,p1,p2,p0,p1].
            ArrayHelper2.copy(points, 0, pts, 1, points.length);
            points[points.length - 1].copyTo(pts[0]);
            pts[1].copyTo(pts[points.length + 1]);
            pts[2].copyTo(pts[points.length + 2]);
        }
        for (int k = 0; k < count; k++) {
            int i = k;
            // The padding shifts the real points up by one, so segment k starts at pts[k + 1] and
            // always has a neighbour on each side.
            if (closed) {
                i++;
            }
            PointF2[] segment = bezierSegment(pts, i, tension);
            // Each segment's end point is written at the same index that the next segment's start
            // point overwrites with the same value.
            segment[0].copyTo(result[k * 3]);
            segment[1].copyTo(result[(k * 3) + 1]);
            segment[2].copyTo(result[(k * 3) + 2]);
            segment[3].copyTo(result[(k * 3) + 3]);
        }
        return result;
    }

    // Point types: 0 starts a figure, 1 continues a polyline, 3 continues a Bezier curve.
    static Path2 pathFromSegments(PointF2[] points, int[] types, boolean closed) {
        Path2 result = new Path2();
        PathFigure figure = new PathFigure();
        result.addFigure(figure);
        figure.setClosed(closed);
        List<PointF2> segment = null;
        int prevType = 0;
        for (int i = 0; i < points.length; i++) {
            if (types[i] == 0) {
                segment = new List<>();
            }
            if (prevType != 0 && prevType != types[i]) {
                addPathSegment(figure, segment, prevType);
                segment = new List<>();
                if (i > 0) {
                    segment.addItem(points[i - 1].copy());
                }
            }
            if (segment != null) {
                segment.addItem(points[i].copy());
            }
            prevType = types[i];
            // The final group is flushed at the last point, because no later type change will
            // trigger it.
            if (i == points.length - 1) {
                addPathSegment(figure, segment, prevType);
            }
        }
        return result;
    }

    /**
     * A null group and any type other than 1 or 3, including 0, add nothing to the figure.
     */
    private static void addPathSegment(PathFigure figure, List<PointF2> segment, int type) {
        if (segment != null) {
            switch (type) {
                case 1:
                    figure.addPolyline(segment.toArray(new PointF2[0]));
                    return;
                case 3:
                    figure.addBezier(segment.toArray(new PointF2[0]));
                    return;
                default:
                    return;
            }
        }
    }
}
