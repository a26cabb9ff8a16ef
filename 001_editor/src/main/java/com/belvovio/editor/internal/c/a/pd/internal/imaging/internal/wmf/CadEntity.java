/*
 * Flattens vector path shapes into integer point arrays for drawing, and maps a one-byte
 * character-set id to a text encoding. getPathPoints walks the path's shapes in order and asks
 * getShapePoints for each one. Cubic Bezier shapes are sampled into many points by toBezierPoints,
 * which uses bezierPoint and distance. Polylines keep their own points, and rectangles become
 * their four corners. Each float point list is converted to integer points through PointConverter.
 * The class keeps no state, and the encoding lookup is independent of the geometry code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encodings.Encodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.Polyline;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.RectanglePath;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.BezierPath;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public final class CadEntity {
    /**
     * The private constructor prevents instances; every member is static.
     */
    private CadEntity() {
    }

    // cubic Bezier: (1-t)^3 p0 + 3(1-t)^2 t p1 + 3(1-t) t^2 p2 + t^3 p3
    private static PointF2 bezierPoint(double t, PointF2 p0, PointF2 p1, PointF2 p2, PointF2 p3) {
        PointF2 point = new PointF2();
        // Powers are computed in double and only the final sums are narrowed to float. At t=0.5
        // the four weights are 0.125, 0.375, 0.375 and 0.125, so the middle of the curve is pulled
        // mostly toward the two control points.
        double t3 = t * t * t;
        double t2 = t * t;
        double u = 1.0 - t;
        double u3 = u * u * u;
        double u2 = u * u;
        point.setX((float) (u3 * p0.getX()
                + 3.0 * u2 * t * p1.getX()
                + 3.0 * u * t2 * p2.getX()
                + t3 * p3.getX()));

        point.setY((float) (u3 * p0.getY()
                + 3.0 * u2 * t * p1.getY()
                + 3.0 * u * t2 * p2.getY()
                + t3 * p3.getY()));
        return point;
    }

    /**
     * Samples a chain of cubic Bezier segments that share their endpoints and returns the sampled
     * points in order. The end of one segment is also the start of the next, so that shared point
     * is emitted once by each of the two segments.
     */
    public static PointF2[] toBezierPoints(PointF2[] pts) {
        // The length must be 3n+1. For example, 7 points give 2 curves, while 6 points throw. An
        // empty array also throws, because (0-1)%3 is -1. A single point gives zero curves and
        // returns an empty array.
        if ((pts.length - 1) % 3 != 0) {
            throw new ArgumentException(StringUtils.concat(new String[]{"The number of points is not correct, count= ", IntUtils.formatInt(pts.length), " The count MUST be one more than three times the number of curves to be drawn, because each Bezier curve requires two control points and an endpoint, and the initial curve requires an additional starting point."}));
        }
        int count = (pts.length - 1) / 3;
        ObjectList<PointF2> points = new ObjectList<>();

        // Working copies are cloned so that the later CloneTo into start overwrites the copy and
        // never the caller's array elements.
        PointF2 start = pts[0].Clone();
        int index = 1;
        for (int i = 0; i < count; i++) {
            PointF2 cp1 = pts[index++].Clone();
            PointF2 cp2 = pts[index++].Clone();
            PointF2 end = pts[index++].Clone();

            // The length of the control polygon roughly measures the curve's size. Short segments
            // under 100 units get about ten steps, and longer ones get about a hundred, so larger
            // curves stay smooth.
            double dDelta = distance(start, cp1) + distance(cp1, cp2) + distance(cp2, end);
            double dt = dDelta < 100 ? 0.1 : 0.01; // delta value

            // The bound is 1.0 + dt rather than 1.0, so the sampling still reaches the segment end
            // even though repeated addition of dt drifts in floating point.
            for (double j = 0.0; j < 1.0 + dt; j += dt) {
                points.addItem(bezierPoint(j, start, cp1, cp2, end));
            }

            // The copy is made into start, not by reassigning it, so the next segment begins at
            // this segment's end point.
            end.CloneTo(start);
        }

        return points.toArray(new PointF2[0]);
    }

    /**
     * Concatenates the points of all shapes in their stored order into one flat array. Shape
     * boundaries are not marked in the result.
     */
    public static Point2[] getPathPoints(GraphicsPath2 object) {
        ObjectList<Point2> points = new ObjectList<>();
        Shape2[] shapes = object.getShapes();
        for (int i = 0; i < shapes.length; i++) {
            points.addRange(getShapePoints(shapes[i]));
        }

        return points.toArray(new Point2[0]);
    }

    private static Point2[] getShapePoints(Shape2 shape) {
        // Each type is tried in turn, and a null result moves on to the next check. A shape that
        // is both a Bezier and a polyline is therefore treated as a Bezier.
        BezierPath bezier = TypeHelper.asType(shape, BezierPath.class);
        if (bezier != null) {
            return PointConverter.toVectorsFromPoints(toBezierPoints(bezier.getPoints()));
        }

        Polyline line = TypeHelper.asType(shape, Polyline.class);
        if (line != null) {
            return PointConverter.toVectorsFromPoints(line.getPoints());
        }

        RectanglePath rect = TypeHelper.asType(shape, RectanglePath.class);
        if (rect != null) {
            // Corners are listed top-left, top-right, bottom-right, bottom-left, so consecutive
            // points trace the rectangle's edges.
            PointF2[] points = new PointF2[]{
                    rect.getTopLeft(),
                    rect.getTopRight(),
                    rect.getBottomRight(),
                    rect.getBottomLeft()
            };
            return PointConverter.toVectorsFromPoints(points);
        }

        // Any other shape type adds no points, rather than failing.
        return new Point2[0];
    }

    /**
     * Returns the Euclidean distance. For example, (0,0) to (3,4) gives sqrt(9+16) = 5.
     */
    private static double distance(PointF2 p1, PointF2 p2) {
        double deltaX = p2.getX() - p1.getX();
        double deltaY = p2.getY() - p1.getY();
        return ExtendedMath.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * Each supported byte value selects a fixed code page or a named encoding.
     */
    public static TextEncoding getTextEncoding(byte charSet) {
        switch (charSet) {
            // Java bytes are signed, so an unsigned id of 128 arrives here as -128.
            case -128: {
                return Encodings.getByCodePage(932);
            }
            case -127: {
                return Encodings.getByCodePage(949);
            }
            case -126: {
                return Encodings.getByCodePage(1361);
            }
            case -122: {
                return Encodings.getByCodePage(936);
            }
            case -120: {
                return Encodings.getByCodePage(950);
            }
            case -95: {
                return Encodings.getByCodePage(1253);
            }
            case -94: {
                return Encodings.getByCodePage(1254);
            }
            case -93: {
                return Encodings.getByCodePage(1258);
            }
            case -79: {
                return Encodings.getByCodePage(1255);
            }
            // These two ids resolve to the same code page.
            case -78:
            case -70: {
                return Encodings.getByCodePage(1256);
            }
            case -52: {
                return Encodings.getByCodePage(1251);
            }
            case -34: {
                return Encodings.getByCodePage(874);
            }
            // These three ids, including 0, resolve to the same code page.
            case -18:
            case 0:
            case 1: {
                return Encodings.getByCodePage(1250);
            }
            case -1: {
                return Encodings.getByCodePage(437);
            }
            case 2: {
                return Encodings.getByName("iso-8859-1");
            }
            case 77: {
                return Encodings.getByName("macintosh");
            }
            // Any id not listed is rejected with an exception rather than given a default
            // encoding.
            default:
                throw new ArgumentOutOfRangeException("charset", charSet, null);
        }
    }
}
