package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sequence of connected lines and curves kept as points with one type byte each, as listed in
 * {@link PathPointType}: Start, Line or Bezier in the low bits, with CloseSubpath (0x80) set on
 * the last point of a closed figure. Beziers take three points each: two control points and the
 * end point. Figures that the add methods close (rectangles, ellipses, polygons, pies) always start
 * a new figure; lines, arcs and curves join the open figure, linked to its last point by a line.
 */
public final class GeometryPath
{
    /**
     * 0 is the alternate (even-odd) fill rule, 1 is winding.
     */
    private int fillMode;
    private final List<PointF2> points = new ArrayList<PointF2>();
    private final List<Byte> types = new ArrayList<Byte>();
    /**
     * True when the next point begins a new figure.
     */
    private boolean startNew = true;

    public GeometryPath()
    {
        this(0);
    }

    public GeometryPath(int fillMode)
    {
        this.fillMode = fillMode;
    }

    public GeometryPath(PointF2[] pts, byte[] pathTypes)
    {
        this(pts, pathTypes, 0);
    }

    public GeometryPath(PointF2[] pts, byte[] pathTypes, int fillMode)
    {
        if (pts == null || pathTypes == null)
        {
            throw new IllegalArgumentException("pts and types must not be null");
        }
        if (pts.length != pathTypes.length)
        {
            throw new IllegalArgumentException("pts and types must have the same length");
        }
        this.fillMode = fillMode;
        addPoints(pts, pathTypes);
    }

    public int getFillMode()
    {
        return fillMode;
    }

    public void setFillMode(int value)
    {
        fillMode = value;
    }

    public int getPointCount()
    {
        return points.size();
    }

    public int getCount()
    {
        return points.size();
    }

    /**
     * A copy of the points; changing it leaves the path as it is.
     */
    public PointF2[] getPathPoints()
    {
        PointF2[] result = new PointF2[points.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = points.get(i).Clone();
        }
        return result;
    }

    public PointF2[] getPoints()
    {
        return getPathPoints();
    }

    /**
     * A copy of the type bytes, one for each point.
     */
    public byte[] getPathTypes()
    {
        byte[] result = new byte[types.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = types.get(i);
        }
        return result;
    }

    public byte[] getTypes()
    {
        return getPathTypes();
    }

    /**
     * True when some point is part of a Bezier curve.
     */
    public boolean hasCurves()
    {
        for (byte type : types)
        {
            if ((type & PathPointType.PathTypeMask) == PathPointType.Bezier)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some point carries the PathMarker flag.
     */
    public boolean hasMarkers()
    {
        for (byte type : types)
        {
            if ((type & PathPointType.PathMarker) != 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the path has points and none of them is part of a Bezier curve.
     */
    public boolean isPolyline()
    {
        return !points.isEmpty() && !hasCurves();
    }

    /**
     * True when the path has points and every figure ends with a CloseSubpath point.
     */
    public boolean isClosed()
    {
        if (types.isEmpty())
        {
            return false;
        }
        for (int i = 0; i < types.size(); i++)
        {
            boolean lastOfFigure = i == types.size() - 1 || (types.get(i + 1) & PathPointType.PathTypeMask) == PathPointType.Start;
            if (lastOfFigure && (types.get(i) & PathPointType.CloseSubpath) == 0)
            {
                return false;
            }
        }
        return true;
    }

    public PathData getPathData()
    {
        PathData data = new PathData();
        data.setPoints(getPathPoints());
        data.setPointTypes(getPathTypes());
        return data;
    }

    /**
     * The last point added, or the empty point for an empty path.
     */
    public PointF2 getLastPoint()
    {
        return points.isEmpty() ? PointF2.getEmpty() : points.get(points.size() - 1).Clone();
    }

    /**
     * Appends points with their types as they are. A point typed Start begins a new figure; the
     * next add method starts a new figure if the last point closes one.
     */
    public void addPoints(PointF2[] pts, byte[] pathTypes)
    {
        int n = Math.min(pts.length, pathTypes.length);
        for (int i = 0; i < n; i++)
        {
            points.add(pts[i].Clone());
            types.add(pathTypes[i]);
        }
        startNew = points.isEmpty() || (types.get(types.size() - 1) & PathPointType.CloseSubpath) != 0;
    }

    public void reset()
    {
        points.clear();
        types.clear();
        fillMode = 0;
        startNew = true;
    }

    /**
     * The next point added begins a new figure; the open figure stays open.
     */
    public void startFigure()
    {
        startNew = true;
    }

    /**
     * Closes the open figure, joining its last point to its first, and starts a new one.
     */
    public void closeFigure()
    {
        if (!points.isEmpty())
        {
            int last = types.size() - 1;
            types.set(last, (byte) (types.get(last) | PathPointType.CloseSubpath));
        }
        startNew = true;
    }

    public void closeAllFigures()
    {
        for (int i = 0; i < types.size(); i++)
        {
            boolean lastOfFigure = i == types.size() - 1 || (types.get(i + 1) & PathPointType.PathTypeMask) == PathPointType.Start;
            if (lastOfFigure)
            {
                types.set(i, (byte) (types.get(i) | PathPointType.CloseSubpath));
            }
        }
        startNew = true;
    }

    /**
     * Adds the first point of a joined segment: it starts the figure when a new one is due, is
     * skipped when it equals the last point, and is otherwise linked to the last point by a line.
     */
    private void appendJoinPoint(float x, float y)
    {
        if (startNew)
        {
            append(x, y, PathPointType.Start);
            startNew = false;
            return;
        }
        PointF2 last = points.get(points.size() - 1);
        if (last.getX() != x || last.getY() != y)
        {
            append(x, y, PathPointType.Line);
        }
    }

    private void append(float x, float y, int type)
    {
        points.add(new PointF2(x, y));
        types.add((byte) type);
    }

    public void addLine(float x1, float y1, float x2, float y2)
    {
        appendJoinPoint(x1, y1);
        append(x2, y2, PathPointType.Line);
    }

    public void addLine(PointF2 pt1, PointF2 pt2)
    {
        addLine(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    /**
     * Adds connected lines through all the points, joined to the open figure.
     */
    public void addLines(PointF2[] pts)
    {
        if (pts == null || pts.length == 0)
        {
            throw new IllegalArgumentException("pts must hold at least one point");
        }
        appendJoinPoint(pts[0].getX(), pts[0].getY());
        for (int i = 1; i < pts.length; i++)
        {
            append(pts[i].getX(), pts[i].getY(), PathPointType.Line);
        }
    }

    /**
     * Adds a closed figure through the points.
     */
    public void addPolygon(PointF2[] pts)
    {
        if (pts == null || pts.length < 3)
        {
            throw new IllegalArgumentException("A polygon needs at least three points");
        }
        startNew = true;
        addLines(pts);
        closeFigure();
    }

    public void addRectangle(float x, float y, float width, float height)
    {
        // A rectangle with no area adds nothing.
        if (width == 0 || height == 0)
        {
            return;
        }
        append(x, y, PathPointType.Start);
        append(x + width, y, PathPointType.Line);
        append(x + width, y + height, PathPointType.Line);
        append(x, y + height, PathPointType.Line | PathPointType.CloseSubpath);
        startNew = true;
    }

    public void addRectangle(RectangleF2 rect)
    {
        addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addRectangles(RectangleF2[] rects)
    {
        for (RectangleF2 rect : rects)
        {
            addRectangle(rect);
        }
    }

    public void addBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
    {
        appendJoinPoint(x1, y1);
        append(x2, y2, PathPointType.Bezier);
        append(x3, y3, PathPointType.Bezier);
        append(x4, y4, PathPointType.Bezier);
    }

    public void addBezier(PointF2 pt1, PointF2 pt2, PointF2 pt3, PointF2 pt4)
    {
        addBezier(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY(), pt4.getX(), pt4.getY());
    }

    /**
     * Adds connected Beziers: the first point, then three points for each curve.
     */
    public void addBeziers(PointF2[] pts)
    {
        if (pts == null || pts.length < 4 || (pts.length - 1) % 3 != 0)
        {
            throw new IllegalArgumentException("Beziers need 3n + 1 points");
        }
        appendJoinPoint(pts[0].getX(), pts[0].getY());
        for (int i = 1; i < pts.length; i++)
        {
            append(pts[i].getX(), pts[i].getY(), PathPointType.Bezier);
        }
    }

    /**
     * Adds an arc of the ellipse bounded by the rectangle, from startAngle through sweepAngle,
     * both in degrees, clockwise for positive sweeps (y grows downwards). The angles are measured
     * on the ellipse as it appears, not on the unit circle it is stretched from.
     */
    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        if (width <= 0 || height <= 0)
        {
            throw new IllegalArgumentException("The arc's rectangle must have a positive size");
        }
        float[] arc = arcBeziers(x, y, width, height, startAngle, sweepAngle);
        appendJoinPoint(arc[0], arc[1]);
        for (int i = 2; i < arc.length; i += 2)
        {
            append(arc[i], arc[i + 1], PathPointType.Bezier);
        }
    }

    public void addArc(RectangleF2 rect, float startAngle, float sweepAngle)
    {
        addArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    public void addEllipse(float x, float y, float width, float height)
    {
        float[] arc = arcBeziers(x, y, width, height, 0, 360);
        append(arc[0], arc[1], PathPointType.Start);
        for (int i = 2; i < arc.length; i += 2)
        {
            append(arc[i], arc[i + 1], PathPointType.Bezier);
        }
        closeFigure();
    }

    public void addEllipse(RectangleF2 rect)
    {
        addEllipse(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Adds a closed wedge: a line from the centre to the arc, the arc, and back to the centre.
     */
    public void addPie(float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        float[] arc = arcBeziers(x, y, width, height, startAngle, sweepAngle);
        append(x + width / 2f, y + height / 2f, PathPointType.Start);
        append(arc[0], arc[1], PathPointType.Line);
        for (int i = 2; i < arc.length; i += 2)
        {
            append(arc[i], arc[i + 1], PathPointType.Bezier);
        }
        closeFigure();
    }

    /**
     * Adds a cardinal spline through the points with tension 0.5, joined to the open figure.
     */
    public void addCurve(PointF2[] pts)
    {
        addCurve(pts, 0.5f);
    }

    public void addCurve(PointF2[] pts, float tension)
    {
        if (pts == null || pts.length < 2)
        {
            throw new IllegalArgumentException("A curve needs at least two points");
        }
        appendJoinPoint(pts[0].getX(), pts[0].getY());
        appendSpline(pts, tension, false);
    }

    /**
     * Adds a closed cardinal spline through the points with tension 0.5.
     */
    public void addClosedCurve(PointF2[] pts)
    {
        if (pts == null || pts.length < 3)
        {
            throw new IllegalArgumentException("A closed curve needs at least three points");
        }
        append(pts[0].getX(), pts[0].getY(), PathPointType.Start);
        appendSpline(pts, 0.5f, true);
        closeFigure();
    }

    /**
     * Adds a closed cardinal spline through the points with the given tension.
     */
    public void addClosedCurve(PointF2[] pts, float tension)
    {
        if (pts == null || pts.length < 3)
        {
            throw new IllegalArgumentException("A closed curve needs at least three points");
        }
        append(pts[0].getX(), pts[0].getY(), PathPointType.Start);
        appendSpline(pts, tension, true);
        closeFigure();
    }

    /**
     * Adds numberOfSegments spans of the cardinal spline through all the points, starting at point
     * offset; the neighbours outside the range still shape the end tangents.
     */
    public void addCurve(PointF2[] pts, int offset, int numberOfSegments, float tension)
    {
        if (pts == null || pts.length < 2 || offset < 0 || numberOfSegments < 1 || offset + numberOfSegments >= pts.length)
        {
            throw new IllegalArgumentException("The curve range is outside the points");
        }
        int n = pts.length;
        float k = tension / 3f;
        appendJoinPoint(pts[offset].getX(), pts[offset].getY());
        for (int i = offset; i < offset + numberOfSegments; i++)
        {
            PointF2 p0 = pts[Math.max(i - 1, 0)];
            PointF2 p1 = pts[i];
            PointF2 p2 = pts[i + 1];
            PointF2 p3 = pts[Math.min(i + 2, n - 1)];
            append(p1.getX() + k * (p2.getX() - p0.getX()), p1.getY() + k * (p2.getY() - p0.getY()), PathPointType.Bezier);
            append(p2.getX() - k * (p3.getX() - p1.getX()), p2.getY() - k * (p3.getY() - p1.getY()), PathPointType.Bezier);
            append(p2.getX(), p2.getY(), PathPointType.Bezier);
        }
    }

    /**
     * Each span from p[i] to p[i+1] becomes a Bezier whose control points lie along the chords of
     * the neighbours: p[i] + t/3 (p[i+1] - p[i-1]) and p[i+1] - t/3 (p[i+2] - p[i]).
     */
    private void appendSpline(PointF2[] p, float tension, boolean closed)
    {
        int n = p.length;
        int spans = closed ? n : n - 1;
        float k = tension / 3f;
        for (int i = 0; i < spans; i++)
        {
            PointF2 p0 = p[closed ? (i - 1 + n) % n : Math.max(i - 1, 0)];
            PointF2 p1 = p[i % n];
            PointF2 p2 = p[(i + 1) % n];
            PointF2 p3 = p[closed ? (i + 2) % n : Math.min(i + 2, n - 1)];
            append(p1.getX() + k * (p2.getX() - p0.getX()), p1.getY() + k * (p2.getY() - p0.getY()), PathPointType.Bezier);
            append(p2.getX() - k * (p3.getX() - p1.getX()), p2.getY() - k * (p3.getY() - p1.getY()), PathPointType.Bezier);
            append(p2.getX(), p2.getY(), PathPointType.Bezier);
        }
    }

    /**
     * Appends the points of another path. With connect, its first figure joins the open figure of
     * this path by a line; otherwise it starts a figure of its own.
     */
    public void addPath(GeometryPath addingPath, boolean connect)
    {
        if (addingPath == null)
        {
            throw new IllegalArgumentException("addingPath must not be null");
        }
        int n = addingPath.points.size();
        for (int i = 0; i < n; i++)
        {
            PointF2 pt = addingPath.points.get(i);
            byte type = addingPath.types.get(i);
            if (i == 0 && connect && !startNew)
            {
                appendJoinPoint(pt.getX(), pt.getY());
                int last = types.size() - 1;
                types.set(last, (byte) (types.get(last) | (type & PathPointType.CloseSubpath)));
                continue;
            }
            append(pt.getX(), pt.getY(), type);
        }
        if (n > 0)
        {
            startNew = (types.get(types.size() - 1) & PathPointType.CloseSubpath) != 0;
        }
    }

    /**
     * Replaces every Bezier curve by line segments that stay within 0.25 of it, as the
     * default flattening does. The flags of a curve's last point (close, marker) go to its
     * last line point.
     */
    public void flatten()
    {
        List<PointF2> flatPoints = new ArrayList<PointF2>();
        List<Byte> flatTypes = new ArrayList<Byte>();
        float[] coords = new float[6];
        for (int i = 0; i < points.size(); i++)
        {
            if ((types.get(i) & PathPointType.PathTypeMask) == PathPointType.Bezier && i > 0 && i + 2 < points.size())
            {
                PointF2 p0 = points.get(i - 1);
                PointF2 p1 = points.get(i);
                PointF2 p2 = points.get(i + 1);
                PointF2 p3 = points.get(i + 2);
                PathIterator it = new CubicCurve2D.Float(p0.getX(), p0.getY(), p1.getX(), p1.getY(),
                        p2.getX(), p2.getY(), p3.getX(), p3.getY()).getPathIterator(null, 0.25);
                // The first segment moves to p0, which is already in the path.
                it.next();
                for (; !it.isDone(); it.next())
                {
                    it.currentSegment(coords);
                    flatPoints.add(new PointF2(coords[0], coords[1]));
                    flatTypes.add((byte) PathPointType.Line);
                }
                flatTypes.set(flatTypes.size() - 1, (byte) ((types.get(i + 2) & ~PathPointType.PathTypeMask) | PathPointType.Line));
                i += 2;
            }
            else
            {
                flatPoints.add(points.get(i));
                flatTypes.add(types.get(i));
            }
        }
        points.clear();
        points.addAll(flatPoints);
        types.clear();
        types.addAll(flatTypes);
    }

    /**
     * Applies the matrix to every point.
     */
    public void transform(Matrix2 matrix)
    {
        transform(matrix.getTransform());
    }

    public void transform(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 matrix)
    {
        transform(matrix.getTransform());
    }

    private void transform(AffineTransform transform)
    {
        Point2D.Float pt = new Point2D.Float();
        for (PointF2 p : points)
        {
            pt.setLocation(p.getX(), p.getY());
            transform.transform(pt, pt);
            p.setX(pt.x);
            p.setY(pt.y);
        }
    }

    /**
     * The smallest rectangle holding every point of the path, Bezier control points included.
     * An empty path gives the empty rectangle.
     */
    public RectangleF2 getBounds()
    {
        if (points.isEmpty())
        {
            return RectangleF2.getEmpty();
        }
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (PointF2 p : points)
        {
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
        }
        return RectangleF2.fromLeftTopRightBottom(minX, minY, maxX, maxY);
    }

    public GeometryPath deepClone()
    {
        GeometryPath copy = new GeometryPath(fillMode);
        copy.addPoints(getPathPoints(), getPathTypes());
        copy.startNew = startNew;
        return copy;
    }

    /**
     * Holds no native resources; drops the points.
     */
    public void dispose()
    {
        points.clear();
        types.clear();
    }

    /**
     * The start point and the Bezier points (three per segment, at most 90 degrees each) of an
     * elliptical arc, as x, y pairs.
     */
    private static float[] arcBeziers(float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        double rx = width / 2.0;
        double ry = height / 2.0;
        double cx = x + rx;
        double cy = y + ry;
        double sweep = Math.max(-360.0, Math.min(360.0, sweepAngle));
        int segments = Math.max(1, (int) Math.ceil(Math.abs(sweep) / 90.0 - 1e-9));
        float[] result = new float[2 + segments * 6];

        double start = ellipseParameter(startAngle, rx, ry);
        double end = Math.abs(sweep) >= 360.0
                ? start + Math.signum(sweep) * 2 * Math.PI
                : ellipseParameter(startAngle + sweep, rx, ry);
        // Keep the parameter moving the same way as the sweep.
        if (sweep > 0 && end < start)
        {
            end += 2 * Math.PI;
        }
        else if (sweep < 0 && end > start)
        {
            end -= 2 * Math.PI;
        }
        double step = (end - start) / segments;
        double k = 4.0 / 3.0 * Math.tan(step / 4.0);

        result[0] = (float) (cx + rx * Math.cos(start));
        result[1] = (float) (cy + ry * Math.sin(start));
        int j = 2;
        double a = start;
        for (int i = 0; i < segments; i++)
        {
            double b = a + step;
            double cosA = Math.cos(a);
            double sinA = Math.sin(a);
            double cosB = Math.cos(b);
            double sinB = Math.sin(b);
            result[j++] = (float) (cx + rx * (cosA - k * sinA));
            result[j++] = (float) (cy + ry * (sinA + k * cosA));
            result[j++] = (float) (cx + rx * (cosB + k * sinB));
            result[j++] = (float) (cy + ry * (sinB - k * cosB));
            result[j++] = (float) (cx + rx * cosB);
            result[j++] = (float) (cy + ry * sinB);
            a = b;
        }
        return result;
    }

    /**
     * Turns an angle seen on the stretched ellipse into the parameter of its unit circle, keeping
     * whole turns, so that 90 degrees stays at the bottom of any ellipse.
     */
    private static double ellipseParameter(double angleDegrees, double rx, double ry)
    {
        double angle = Math.toRadians(angleDegrees);
        double turns = Math.floor(angle / (2 * Math.PI));
        double t = Math.atan2(rx * Math.sin(angle), ry * Math.cos(angle));
        if (t < 0)
        {
            t += 2 * Math.PI;
        }
        return t + turns * 2 * Math.PI;
    }

    @Override
    public String toString()
    {
        return "GeometryPath[points=" + points.size() + ", fillMode=" + fillMode + ", types=" + Arrays.toString(getPathTypes()) + "]";
    }
}
