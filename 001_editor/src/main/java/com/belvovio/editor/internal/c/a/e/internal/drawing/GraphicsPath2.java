package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing2.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.bundled.lib.engine.internal.geometry.NumericPoint;
import com.belvovio.editor.internal.c.a.s.internal.variant.NativePath;
import com.belvovio.editor.internal.c.a.e.internal.rendering.ClipBoundsProvider;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.IntPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a series of connected lines and curves.
 */
public final class GraphicsPath2 implements DeepCloneable, Shape {
    private NativePath nativePath;
    /**
     * Fill mode as given. It can differ from the geometry's winding rule, because the int
     * constructor stores values other than 0 and 1 without applying them.
     */
    private int fillRule = 0;
    /**
     * When true, the next added shape starts a new figure. It is read and cleared by
     * takeNewFigureFlag.
     */
    private boolean newFigure = true;

    public NativePath getPath() {
        return nativePath;
    }

    private GraphicsPath2(NativePath path) {
        this.nativePath = path;
    }

    private GraphicsPath2(GeneralPath path) {
        this(new NativePath(path));
    }

    public GraphicsPath2() {
        this(0);
    }

    /**
     * Initializes a new instance of the GraphicsPath2 class with the specified fill mode.
     *
     * @param fillMode Value of the {@link #getFillRule} that determines how the interior of this path is filled.
     */
    public GraphicsPath2(final int fillMode) {
        this(new NativePath());
        // Only 0 and 1 reach the geometry; other values are still stored in fillRule below.
        if (fillMode == 0 || fillMode == 1) {
            getPath().setWindingRule(NativePath.fillModeOf(fillMode));
        }
        this.fillRule = fillMode;
    }

    /**
     * Initializes a new instance of the GraphicsPath2 class with the specified sets of points and types.
     *
     * @param pts A FloatPoint array that represents the points on the path.
     * @param t   A byte array that specifies the type of each point in pts.
     */
    public GraphicsPath2(FloatPoint[] pts, byte[] t) {
        this(pts, t, 0);
    }

    GraphicsPath2(final NumericPoint[] pts, final byte[] t, final int fillMode) {
        this(new NativePath());
        // Here fillMode goes to fillModeOf without the 0/1 check, and the fillRule field keeps
        // its initial 0.
        getPath().setWindingRule(NativePath.fillModeOf(fillMode));
        setPathData(pts, t);
    }

    /**
     * Initializes a new instance of the GraphicsPath2 class with the specified sets of points, types and fillmode. See
     * {@link #GraphicsPath2(com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint[], byte[])}.
     *
     * @param pts      A FloatPoint array that represents the points on the path.
     * @param t        A byte array that specifies the type of each point in pts.
     * @param fillMode Value of the {@link #getFillRule} that determines how the interior of this path is filled.
     */
    public GraphicsPath2(FloatPoint[] pts, byte[] t, int fillMode) {
        this(NumericPoint.fromArray(pts), t, fillMode);
    }

    /**
     * Creates a deep copy of the GraphicsPath2 instance.
     *
     * @return Deep copy of this GraphicsPath2 instance.
     */
    @Override
    public Object deepClone() {
        // newFigure is copied too, so the clone's next shape connects exactly as it would on this
        // path.
        GraphicsPath2 path = new GraphicsPath2((NativePath) getPath().deepClone());
        path.fillRule = this.fillRule;
        path.newFigure = this.newFigure;
        return path;
    }

    /**
     * Gets the fill mode for this path.
     *
     * @return FillMode for this path.
     */
    public int getFillRule() {
        final int fillRule = getPath().getWindingRule();
        // The field wins whenever it disagrees with the geometry's winding rule.
        if (fillRule != this.fillRule) {
            return this.fillRule;
        }

        if (fillRule == 0) {
            return 0;
        } else if (fillRule == 1) {
            return 1;
        }
        return fillRule;
    }

    public void setFillRule(int value) {
        // The field and the geometry are updated together, so getFillRule then reads matching
        // values.
        if (value < 0 || value > 1) {
            throw new InvalidEnumArgumentException("value");
        }

        getPath().setWindingRule(NativePath.fillModeOf(value));
        this.fillRule = value;
    }

    /**
     * Gets an object that encapsulates the {@link #getPoints()} and {@link #getPointTypes()} properties of this
     * {@link GraphicsPath2} object.
     *
     * @return An object that encapsulates the {@link #getPoints()} and {@link #getPointTypes()} properties of this
     * {@link GraphicsPath2} object.
     */
    public PathData getPathData() {
        // A new PathData is built from the geometry on every call, so getPoints, getPointTypes and
        // getPointCount each rebuild it.
        return new PathData(getPath());
    }

    /**
     * Gets an array of FloatPoint structures that represent the points in the path.
     *
     * @return An array of FloatPoint structures that represent the points in the path.
     */
    public FloatPoint[] getPoints() {
        // An empty path throws here, while getPointCount returns 0. Check the count first to avoid
        // the exception.
        if (getPointCount() < 1) {
            throw new ArgumentException("Parameter is invalid");
        }

        return getPathData().getPoints();
    }

    /**
     * Gets an array of byte values that represent point types associated with each point in the path.
     *
     * @return A byte array that represents the point types associated with each point in the path.
     */
    public byte[] getPointTypes() {
        if (getPathData().getTypes().length < 1) {
            throw new ArgumentException("Parameter is invalid");
        }

        return getPathData().getTypes();
    }

    /**
     * Gets the number of elements in the FloatPoint array (or byte array) that makes up the path.
     *
     * @return The number of elements in the FloatPoint array (or byte array) that makes up the path.
     */
    public int getPointCount() {
        return getPathData().getPoints().length;
    }

    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // The division is done in float before widening. A zero height makes a infinite, or NaN
        // when the width is zero too.
        double a = width / height;
        double a2 = a * a;
        // Start and end are converted separately and the extent is their difference, because the
        // conversion is not linear in the angle. A circle (a2 = 1) keeps its angles unchanged.
        double b = GraphicsPath2.toEllipseAngle(a2, startAngle);
        double e = GraphicsPath2.toEllipseAngle(a2, startAngle + sweepAngle);
        double extent = e - b;
        // Both angles are negated, so the arc is traced opposite to the direction of Arc2D's
        // positive angles.
        Arc2D.Double arc = new Arc2D.Double(x, y, width, height, -b, -extent, Arc2D.OPEN);
        // This consumes the new-figure flag. The first shape after a new figure is started
        // unconnected; later shapes join the current figure.
        getPath().appendShape(arc, !takeNewFigureFlag());

        // A non-circular arc that starts at 90 or 270 degrees and sweeps 90 degrees
        // gets one more degenerate curve segment at its last point.
        if ((width != height)
                && (startAngle == 270F || startAngle == 90F)
                && Float.compare(sweepAngle, 90) == 0) {
            // An empty path has no point to repeat, so the extra segment is skipped.
            FloatPoint p = getLastPoint();
            if (p != null) {
                getPath().curveTo(p.getX(), p.getY(), p.getX(), p.getY(), p.getX(), p.getY());
            }
        }
    }

    /**
     * Takes an angle, counter-clock wise, relative to the horizontal axis, measured from the center of the ellipse
     * (or a circle), and calculates the respective angle on the ellipse.
     *
     * @param a2    pow(width/height, 2).
     * @param angle Non-normalized angle
     * @return ellipse angle.
     */
    static double toEllipseAngle(double a2, double angle) {
        double offset = 0;

        // Squaring the tangent drops its sign, so acos only yields 0 to 90 degrees; the switch
        // below moves the result back into the right quadrant. Example with a2 = 4 (width 200,
        // height 100) and angle 45: acos(1 / sqrt(5)) is about 63.43, and in quadrant 0 that is
        // the result.
        double tg2 = Math.tan(Math.toRadians(angle));
        tg2 *= tg2;
        double x = Math.acos(1 / Math.sqrt(1 + a2 * tg2));
        x = Math.toDegrees(x);
        // Quadrant of the angle within its turn, taken from the truncated absolute value: 135
        // gives 1 (180 - x), 200 gives 2 (180 + x), 300 gives 3 (360 - x).
        switch ((Math.abs((int) angle) / 90) & 3) {
            case 1:
                offset = 180;
                x = offset - x;
                break;
            case 2:
                offset = 180;
                x = offset + x;
                break;
            case 3:
                offset = 360;
                x = offset - x;
                break;
        }

        // A negative angle gets the same quadrant result, mirrored, so -45 yields minus the value
        // for 45.
        if (angle < 0) {
            x = -x;
        }

        // Whole turns are added back; the integer division truncates toward zero. So 405 adds 360,
        // -405 adds -360, and 359.9 adds nothing.
        return x + (int) angle / 360 * 360;
    }

    /**
     * Adds a cubic spline to this path.
     *
     * @param x1 The x-coordinate of the start point of the curve.
     * @param y1 The y-coordinate of the start point of the curve.
     * @param x2 The x-coordinate of the first control point of the curve.
     * @param y2 The y-coordinate of the first control point of the curve.
     * @param x3 The x-coordinate of the second control point of the curve.
     * @param y3 The y-coordinate of the second control point of the curve.
     * @param x4 The x-coordinate of the end point of the curve.
     * @param y4 The y-coordinate of the end point of the curve.
     */
    public void addCubic(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        Shape curve = new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4, y4);
        getPath().appendShape(curve, !takeNewFigureFlag());
    }

    /**
     * Adds a Bezier spline to the current figure.
     *
     * @param points An array that contains the control points for the Bezier spline.
     */
    private void addBezierPoints(NumericPoint[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        // One curve needs 4 points and each further curve 3 more: 4, 7, 10 and so on.
        if (points.length < 4 || (points.length % 3) != 1) {
            throw new ArgumentException("points");
        }

        // The first curve goes through addCubic so it honours the new-figure flag. Later curves
        // continue from the previous end point.
        addCubic(points[0].getX().floatValue(), points[0].getY().floatValue(),
                points[1].getX().floatValue(), points[1].getY().floatValue(),
                points[2].getX().floatValue(), points[2].getY().floatValue(),
                points[3].getX().floatValue(), points[3].getY().floatValue());
        for (int i = 4; i < points.length; i += 3) {
            getPath().curveTo(points[i].getX().floatValue(), points[i].getY().floatValue(),
                    points[i + 1].getX().floatValue(), points[i + 1].getY().floatValue(),
                    points[i + 2].getX().floatValue(), points[i + 2].getY().floatValue());
        }
    }

    /**
     * Appends a Bezier spline to the current figure.
     *
     * @param points A FloatPoint array that contains the control points for the Bezier spline.
     */
    public void appendPoints(FloatPoint[] points) {
        addBezierPoints(NumericPoint.fromArray(points));
    }

    public void addEllipse(float x, float y, float width, float height) {
        Shape ellipse = new Ellipse2D.Float(x, y, width, height);
        // The ellipse is always added as its own figure, and the flag makes the next shape start
        // another one.
        getPath().appendShape(ellipse, false);
        newFigure = true;
    }

    public void addLine(final float x1, final float y1, final float x2, final float y2) {
        Shape line = new Line2D.Float(x1, y1, x2, y2);
        getPath().appendShape(line, !takeNewFigureFlag());
    }

    public void addLinePoints(FloatPoint p1, FloatPoint p2) {
        addLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    public void addLine(int x1, int y1, int x2, int y2) {
        addLine((float) x1, (float) y1, (float) x2, (float) y2);
    }


    private void addPolyline(NumericPoint[] points) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        if (points.length == 0) {
            throw new ArgumentException("Value of 'points' cannot be empty");
        }

        // Short-circuit: when the flag is set the closed test is skipped, but the flag is consumed
        // in every case.
        if (takeNewFigureFlag() || getPath().isEmpty()) {
            getPath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        } else {
            // drop first point if it coincides with last point
            if (points[0].getX().floatValue() != getLastPoint().getX()
                    || points[0].getY().floatValue() != getLastPoint().getY()) {
                getPath().lineTo(points[0].getX().floatValue(), points[0].getY().floatValue());
            }
        }

        // Point 0 was handled above, so a single-point array adds at most a move or one line.
        for (int i = 1; i < points.length; i++) {
            getPath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
        }
    }

    /**
     * Adds a sequence of connected lines to this path.
     *
     * @param points A FloatPoint array that represents the points that define the lines.
     */
    public void addPolylinePoints(FloatPoint[] points) {
        addPolyline(NumericPoint.fromArray(points));
    }

    public void addPie(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        Object shape = null;
        double a = width / height;
        double a2 = a * a;
        double b = GraphicsPath2.toEllipseAngle(a2, startAngle);
        double e = GraphicsPath2.toEllipseAngle(a2, startAngle + sweepAngle);
        double extent = e - b;
        Arc2D.Double arc = new Arc2D.Double(x, y, width, height, -b, -extent, Arc2D.PIE);
        GraphicsPath2 bezierPath = new GraphicsPath2();
        bezierPath.getPath().appendShape(arc, false);

        FloatPoint[] points = bezierPath.getPoints();
        byte[] types = bezierPath.getPointTypes();

        // The points are rotated by one so the last point comes first. The types array is not
        // rotated; only the two entries below are rewritten.
        FloatPoint lastPoint = points[points.length - 1];

        // prepend last point
        for (int i = types.length - 1; i >= 1; i--) {
            points[i] = points[i - 1];
        }
        points[0] = lastPoint;
        // fix point types - connect lines
        types[1] = 1;
        // -125 is 0x83 as a byte: kind 3, which setPathData treats as a curve point, plus the 0x80
        // flag, which closes the figure there. The type 1 set above makes the second point a line
        // point.
        types[types.length - 1] = -125;
        // A full ellipse starting at 0 degrees: put the start and end points at the vertical center.
        if (startAngle == 0 && (sweepAngle % 360f) == 0) {
            // The cast truncates: y = 10 and height = 25 give 22. The first, second and last
            // points all get that y.
            points[0].setY((int) (y + (height / 2f)));
            points[1].setY(points[0].getY());
            points[points.length - 1].setY(points[0].getY());
        }
        // The constructor replays the points and types through setPathData. The result is added
        // unconnected, and the next shape starts a new figure.
        getPath().appendShape(new GraphicsPath2(points, types).getPath(), false);
        newFigure = true;
    }

    private void addPolygon(NumericPoint[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        if (points.length < 3) {
            throw new ArgumentException("Invalid parameter used.");
        }

        // This always starts a new subpath, without consulting the new-figure flag.
        getPath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());

        for (int i = 1; i < points.length; i++) {
            // A last point equal to the first is dropped, since closePath draws that edge. A
            // 5-point square whose last point repeats the first keeps 4 vertices. With exactly 3
            // points nothing is dropped.
            if (points.length <= 3 || i != points.length - 1 || !points[i].isSame(points[0])) {
                getPath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
            }
        }
        getPath().closePath();
        newFigure = true;
    }

    /**
     * Adds a polygon to this path.
     *
     * @param points an array of FloatPoint structures that represent the vertices of the polygon.
     */
    public void addPolygonPoints(FloatPoint[] points) {
        addPolygon(NumericPoint.fromArray(points));
    }

    /**
     * Adds a rectangle to this path.
     *
     * @param x      Parameter specifying point x-coordinate
     * @param y      Parameter specifying point y-coordinate
     * @param width  Parameter specifying point width
     * @param height Parameter specifying point height
     */
    public void addRectangle(float x, float y, float width, float height) {
        // Zero or negative sizes add nothing and leave the new-figure flag unchanged.
        if (width > 0 && height > 0) {
            getPath().moveTo(x, y);
            getPath().lineTo(x + width, y);
            getPath().lineTo(x + width, y + height);
            getPath().lineTo(x, y + height);
            getPath().closePath();
            newFigure = true;
        }
    }

    /**
     * Adds a rectangle to this path.
     *
     * @param rect {@link RectangleF2} that represents the rectangle to add.
     */
    public void addRectangleBounds(RectangleF2 rect) {
        addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Gets the last point in the PathPoints array of this GraphicsPath2.
     *
     * @return A FloatPoint that represents the last point in the PathPoints array of this GraphicsPath2.
     */
    public FloatPoint getLastPoint() {
        Point2D p = getPath().getCurrentPoint();
        return p == null ? null : new FloatPoint((float) p.getX(), (float) p.getY());
    }

    /**
     * Gets the bounding rectangle for this {@link GraphicsPath2} object.
     *
     * @return A {@link RectangleF2} that represents a rectangle that bounds this {@link GraphicsPath2} object.
     */
    public RectangleF2 getBounds3() {
        return getBounds2(null, null);
    }

    /**
     * Gets the bounding rectangle for this {@link GraphicsPath2} object.
     *
     * @param transform {@link Matrix2} that represents a transformation to apply to this path before the bounding
     *                  rectangle is determined.
     * @param pen       {@link Pen2} object that this {@link GraphicsPath2} is drawn with when the bounding rectangle
     *                  is calculated.
     * @return A {@link RectangleF2} that represents a rectangle that bounds this {@link GraphicsPath2} object.
     */
    private RectangleF2 getBoundsInternal(Matrix2 transform, Pen2 pen) {
        ArrayHolder<RectangleF2> bounds = new ArrayHolder<RectangleF2>(new RectangleF2());
        // computeBounds writes into the holder; a false result becomes an ArgumentException.
        if (computeBounds(bounds, transform, pen)) {
            return bounds.value;
        }

        throw new ArgumentException();
    }

    /**
     * The bounds of the path after the matrix (when given), widened by the pen's stroke (when given). Returns false
     * for an empty path.
     */
    private boolean computeBounds(ArrayHolder<RectangleF2> holder, Matrix2 matrix, Pen2 pen) {
        if (getPath().getCurrentPoint() == null) {
            return false;
        }
        Shape shape = matrix == null ? getPath() : getPath().createTransformedShape(matrix.getTransform());
        if (pen != null) {
            shape = pen.createStrokedShape(shape);
        }
        Rectangle2D b = shape.getBounds2D();
        holder.value = new RectangleF2((float) b.getX(), (float) b.getY(), (float) b.getWidth(), (float) b.getHeight());
        return true;
    }

    /**
     * Gets the bounding rectangle for this {@link GraphicsPath2} object.
     *
     * @param transform {@link Matrix2} that represents a transformation to apply to this path before the bounding
     *                  rectangle is determined.
     * @param pen       {@link Pen2} object that this {@link GraphicsPath2} is drawn with when the bounding rectangle
     *                  is calculated.
     * @return A {@link RectangleF2} that represents a rectangle that bounds this {@link GraphicsPath2} object, or a
     * copy of the clip bounds.
     */
    public RectangleF2 getBounds2(Matrix2 transform, Pen2 pen) {
        RectangleF2 clipBounds = new RectangleF2(new ClipBoundsProvider().getBounds());
        RectangleF2 pathBounds = new RectangleF2(getPath().getBounds2D());

        // Path bounds are computed only when the path's x and y exceed the clip's and its width
        // and height are smaller. Otherwise a copy of the clip bounds is returned, and transform
        // and pen are not used.
        if (!(pathBounds.getX() <= clipBounds.getX())
                && !(pathBounds.getY() <= clipBounds.getY())
                && !(pathBounds.getWidth() >= clipBounds.getWidth())
                && !(pathBounds.getHeight() >= clipBounds.getHeight())) {
            return getBoundsInternal(transform, pen);
        } else {
            return clipBounds.copy();
        }
    }

    /**
     * Gets the bounding box of the path's points, with no transform and no pen.
     */
    public Rectangle2D getBounds2D() {
        return getPath().getBounds2D();
    }

    /**
     * Whether the point lies inside the path, by its fill rule.
     */
    public boolean contains(double x, double y) {
        return toShape(this).contains(x, y);
    }

    // The other Shape members read the wrapped geometry.
    public java.awt.Rectangle getBounds() {
        return getPath().getBounds();
    }

    public boolean contains(Point2D p) {
        return getPath().contains(p);
    }

    public boolean intersects(double x, double y, double w, double h) {
        return getPath().intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return getPath().intersects(r);
    }

    public boolean contains(double x, double y, double w, double h) {
        return getPath().contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        return getPath().contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return getPath().getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return getPath().getPathIterator(at, flatness);
    }

    /**
     * Applies a transform matrix to the path.
     *
     * @param matrix The Matrix object by which to transform the path.
     */
    public void transform(final Matrix2 matrix) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }
        // The geometry is transformed in place.
        getPath().transform(matrix.getTransform());
    }

    /**
     * Draws a closed curve defined by an array of points.
     *
     * @param points  The array of points used to define the curve.
     * @param tension A value greater than or equal to zero, indicating how tightly the curve bends between points.
     *                A value of zero specifies that straight line segments are used between points.
     */
    private void addClosedCurve(NumericPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        if (points.length < 3) {
            throw new ArgumentException("Value of 'points' is not valid");
        }

        // Holds points.length + 3 pairs: the last point, all points, then the first two again. For
        // A, B, C that is C, A, B, C, A, B (12 floats), which becomes the curves A to B, B to C
        // and C to A.
        final float[] t_segments = new float[(points.length + 3) * 2];
        int k = t_segments.length - 1;
        // the first two points are repeated after the last one
        t_segments[k--] = points[1].getY().floatValue();
        t_segments[k--] = points[1].getX().floatValue();
        t_segments[k--] = points[0].getY().floatValue();
        t_segments[k--] = points[0].getX().floatValue();

        for (int i = points.length - 1; i >= 0; i--) {
            t_segments[k--] = points[i].getY().floatValue();
            t_segments[k--] = points[i].getX().floatValue();
        }

        t_segments[k--] = points[points.length - 1].getY().floatValue();
        t_segments[k--] = points[points.length - 1].getX().floatValue();

        // This always starts its own subpath (the flag argument is false) and neither reads nor
        // clears the new-figure flag; closeFigure then sets it.
        addSplineSegments(t_segments, false, tension);
        closeFigure();
    }

    /**
     * Draws a closed curve defined by an array of points.
     *
     * @param points  The array of FloatPoint structures used to define the curve.
     * @param tension A value greater than or equal to zero, indicating how tightly the curve bends between points.
     *                A value of zero specifies that straight line segments are used between points.
     */
    public void addClosedCurve(FloatPoint[] points, float tension) {
        addClosedCurve(NumericPoint.fromArray(points), tension);
    }

    /**
     * Adds a curve passing through each point in the specified array.
     *
     * @param points           Array of NumericPoint objects representing points to pass through
     * @param offset           The index of the first element of the points array to use as the first point in the
     *                         curve.
     * @param numberOfSegments The number of segments used to form each curve section.
     * @param tension          A value greater than or equal to zero which indicates how tightly the curve bends between
     *                         points. A value of zero means that straight line segments are used between points,
     *                         smaller values create smaller curves.
     *                         <p>
     *                         Note: If the input parameters are not valid, runtime exceptions are thrown.
     */
    private void addCurveSegments(NumericPoint[] points, int offset, int numberOfSegments, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        if (points.length < 2) {
            throw new ArgumentException("Value of 'points' is not valid");
        }

        if (numberOfSegments <= 0) {
            throw new ArgumentException("Value of 'numberOfSegments' is not valid");
        }

        if (offset < 0) {
            throw new ArgumentException("Value of 'offset' is not valid");
        }

        // offset + numberOfSegments is the index of the curve's last point, so that point must
        // exist.
        if (offset + numberOfSegments >= points.length) {
            throw new ArgumentException("Value of 'offset' or 'numberOfSegments' is not valid");
        }

        // add extra first and last points to result cubic spline in one piece
        // with first point and last point be straight lines
        int len = numberOfSegments + 1;
        // Holds the curve's len points plus one neighbour on each side, as x,y pairs.
        final float[] t_segments = new float[len * 2 + 2 * 2];

        int k = t_segments.length - 1;
        // The array is filled backwards, starting one past the curve's last point; that neighbour
        // shapes the final tangent.
        int i = offset + len;

        // When the curve ends on the array's last point there is no such neighbour, so that point
        // is used twice.
        if (i == points.length) {
            --i;
            // the last point is added twice
            t_segments[k--] = points[i].getY().floatValue();
            t_segments[k--] = points[i].getX().floatValue();
        }

        // The loop stops once every slot is filled or the array start is passed. k ends at -1 when
        // every slot is filled.
        for (; k > 0 && i >= 0; --i) {
            t_segments[k--] = points[i].getY().floatValue();
            t_segments[k--] = points[i].getX().floatValue();
        }

        // add first point twice
        if (k > 0) {
            // Slots are left over only when offset is 0, so points[0] here is the curve's first
            // point. Example: 3 points, offset 0 and 2 segments give P0, P0, P1, P2, P2.
            t_segments[1] = points[0].getY().floatValue();
            t_segments[0] = points[0].getX().floatValue();
        }

        // takeNewFigureFlag is evaluated first, so the flag is always consumed. The curve joins
        // the current figure only when that figure is still open.
        addSplineSegments(t_segments, !takeNewFigureFlag() && !getPath().isEmpty(), tension);
    }

    /**
     * Adds a curve passing through each point in the specified array. Input points are integer.
     *
     * @param points           Array of IntPoint objects representing points to pass through
     * @param offset           The index of the first element of the points array to use as the first point in the
     *                         curve.
     * @param numberOfSegments The number of segments used to form each curve section.
     * @param tension          A value greater than or equal to zero which indicates how tightly the curve bends between
     *                         points. A value of zero means that straight line segments are used between points,
     *                         smaller values create smaller curves.
     *                         <p>
     *                         Note: If the input parameters are not valid, runtime exceptions are thrown.
     */
    public void addCurveSegments(IntPoint[] points, int offset, int numberOfSegments, float tension) {
        addCurveSegments(NumericPoint.fromArray(points), offset, numberOfSegments, tension);
    }

    /**
     * Adds a curve passing through each point in the specified array.
     *
     * @param points           Array of FloatPoint objects representing points to pass through
     * @param offset           The index of the first element of the points array to use as the first point in the
     *                         curve.
     * @param numberOfSegments The number of segments used to form each curve section.
     * @param tension          A value greater than or equal to zero which indicates how tightly the curve bends between
     *                         points. A value of zero means that straight line segments are used between points,
     *                         smaller values create smaller curves.
     *                         <p>
     *                         Note: If the input parameters are not valid, runtime exceptions are thrown.
     */
    public void addCurveSegments(FloatPoint[] points, int offset, int numberOfSegments, float tension) {
        addCurveSegments(NumericPoint.fromArray(points), offset, numberOfSegments, tension);
    }

    /**
     * Draw cubic spline segments through given array of points
     *
     * @param segments input points.
     * @param closed   true to continue the current figure, false to start a new one.
     * @param tension  define how far from point reference point must be located
     */
    private void addSplineSegments(float[] segments, boolean closed, float tension) {

        // Each control point sits tension / 3 of the neighbouring chord away from its end point.
        // With tension 0.5 and a chord (p2 - p0) of (60, 0), the offset is (10, 0). Tension 0 puts
        // the control points on the end points, which gives straight lines.
        final float TENSION_FRACTION = tension / 3.0f;

        // start point of the first segment must be placed at starting point.
        if (closed) {
            // When joining, a line is added only if the curve does not already start at the
            // current last point.
            if (segments[2] != getLastPoint().getX() || segments[3] != getLastPoint().getY()) {
                getPath().lineTo(segments[2], segments[3]);
            }
        } else {
            getPath().moveTo(segments[2], segments[3]);
        }

        // Input is x,y pairs. The first and last pairs are neighbours used only for tangents.
        // Curves run from the second pair to the second-to-last, so 6 pairs give 3 curves.
        float pdX = (segments[4] - segments[0]);
        float pdY = (segments[5] - segments[1]);

        // The first outgoing control point uses the chord between the start point's two
        // neighbours.
        float prevX = (segments[2] + (TENSION_FRACTION * pdX));
        float prevY = (segments[3] + (TENSION_FRACTION * pdY));

        // Stopping at length - 4 keeps x2,y2 (i + 4, i + 5) inside the array.
        for (int i = 2, n = (segments.length - 4);
             i < n;
             i += 2) {
            int j = i;
            final int x0 = j++;
            final int y0 = j++;
            final int x1 = j++;
            final int y1 = j++;
            final int x2 = j++;
            final int y2 = j++;

            // vector pX,pY is parallel to line (p0-p2)
            float pX = (segments[x2] - segments[x0]);
            float pY = (segments[y2] - segments[y0]);

            // control point before p1, along that direction
            float nextX = (segments[x1] - (TENSION_FRACTION * pX));
            float nextY = (segments[y1] - (TENSION_FRACTION * pY));

            getPath().curveTo(prevX, prevY, nextX, nextY, segments[x1], segments[y1]);

            // The next outgoing control point lies opposite the incoming one, on the same line
            // through p1, so consecutive curves join smoothly.
            prevX = (segments[x1] + (TENSION_FRACTION * pX));
            prevY = (segments[y1] + (TENSION_FRACTION * pY));
        }
    }

    /**
     * Closes the current figure and starts a new figure, if the path has any points.
     */
    public void closeFigure() {
        // A path without points is not closed, but the flag is still set.
        if (new PathData(getPath()).getTypes().length > 0) {
            getPath().closePath();
        }

        newFigure = true;
    }

    /**
     * Converts each curve in this path into a sequence of connected line segments.
     */
    public void flatten() {
        // 0.25 is the default maximum error.
        flatten(null, .25f);
    }

    /**
     * Converts each curve in this path into a sequence of connected line segments.
     *
     * @param matrix     Transform matrix for the path.
     * @param flatteness The maximum permissible error between the curve and its flattened approximation, as a positive
     *                   decimal number.
     */
    public void flatten(Matrix2 matrix, float flatteness) {
        AffineTransform matrix2 = null;
        if (matrix != null) {
            matrix2 = matrix.getTransform();
        }

        // An empty path is left as is, and the matrix is not applied to it either.
        if (!isNonEmpty()) {
            return;
        }

        // The flattening iterator also applies the matrix, so the transform becomes part of the
        // stored points.
        appendIterator(getPath().getPathIterator(matrix2, flatteness));
    }

    private void appendIterator(PathIterator fi) {
        NativePath newPath = new NativePath();
        newPath.append(fi, false);
        // This replaces the wrapped geometry. A NativePath fetched from getPath before this call
        // no longer belongs to this path.
        this.nativePath = newPath;
    }

    /**
     * Resets this path.
     */
    public void reset() {
        // Only the geometry is reset; fillRule and the new-figure flag keep their values.
        getPath().reset();
    }

    private boolean takeNewFigureFlag() {
        // Read-and-clear: every call consumes the flag, so each added shape should call it only
        // once.
        boolean res = newFigure;
        newFigure = false;
        return res;
    }

    public boolean isNonEmpty() {
        return getPath().hasSegments();
    }

    public boolean hasOpenSubpath() {
        // An open current figure is enough. Otherwise, a start point (type exactly 0) whose
        // previous point lacks the 0x80 flag marks an earlier figure that ended without closing.
        if (!getPath().isEmpty()) {
            return true;
        } else {
            final byte[] pointTypes = getPointTypes();
            for (int i = 1; i < pointTypes.length; i++) {
                if (pointTypes[i] == 0) {
                    if ((pointTypes[i - 1] & 0x80) == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasClosedSubpath() {
        // This check comes first because getPointTypes throws on an empty path.
        if (getPointCount() == 0) {
            return false;
        }

        if (getPath().isEmpty()) {
            return true;
        } else {
            // Any point carrying the 0x80 close flag means some figure was closed.
            final byte[] pointTypes = getPointTypes();
            for (int i = 0; i < pointTypes.length; i++) {
                if ((pointTypes[i] & 0x80) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCurved() {
        boolean res = true;

        // An open current figure makes the result false without looking at the closed figures.
        if (!getPath().isEmpty()) {
            res = false;
        } else {
            final byte[] pointTypes = getPointTypes();
            final FloatPoint[] pathPoints = getPoints();
            int startIndex = 0;
            for (int i = 0; i < pointTypes.length; i++) {
                if ((pointTypes[i] & 0x80) != 0) {
                    // end of a closed figure found
                    // consider it curved unless all it's segments are lines
                    if (i - startIndex >= 2) {
                        // check each triple of consecutive points
                        for (int k = startIndex; k + 2 <= i; k++) {
                            // Any three consecutive non-collinear points count, so a closed
                            // polygon with a corner also returns true. Figures with fewer than 3
                            // points, and points after the last 0x80 flag, are not examined.
                            if (!GeometryUtils.areCollinear(new Point3D(pathPoints[k].getX(), pathPoints[k].getY()), new Point3D(pathPoints[k + 1].getX(), pathPoints[k + 1].getY()), new Point3D(pathPoints[k + 2].getX(), pathPoints[k + 2].getY()), 0.499f)) {
                                return true;
                            }
                        }
                    }

                    // ----- skip all initial points of the figure -----
                    startIndex = i + 1;
                }
            }

            res = false;
        }

        return res;
    }

    public GraphicsPath2[] split(final boolean approximate) {
        // With fewer than two figures the result is a single deep copy, so callers never share
        // this path's geometry.
        if (getPath().getCount() < 2) {
            return new GraphicsPath2[]{(GraphicsPath2) deepClone()};
        }

        final byte[] types = getPointTypes();
        // Sized for the worst case, where every point is a start.
        final int[] starts = new int[types.length];

        // find starting points
        int k = 0;
        for (int i = 0; i < types.length; i++) {
            // Only a type of exactly 0 marks a start; a start type with flag bits set is not split
            // on.
            if (types[i] == 0) {
                starts[k++] = i;
            }
        }
        //if has only one subpath
        if (k == 1) {
            return new GraphicsPath2[]{(GraphicsPath2) deepClone()};
        }
        final FloatPoint[] points = getPoints();
        List<GraphicsPath2> list = new ArrayList<GraphicsPath2>();
        for (int i = 0; i < k; i++) {
            // the last subpath runs to the end of the arrays
            final int subpathLength = (i == k - 1 ? types.length : starts[i + 1])
                    - starts[i];

            byte[] subpathTypes = new byte[subpathLength];
            FloatPoint[] subpathPoints = new FloatPoint[subpathLength];

            for (int j = 0; j < subpathLength; j++) {
                // Each point is copied so the subpaths hold their own instances.
                subpathPoints[j] = points[starts[i] + j].copy();
                subpathTypes[j] = types[starts[i] + j];
            }

            // Built with the default fill mode 0, not this path's fill rule.
            final GraphicsPath2 path = new GraphicsPath2(subpathPoints, subpathTypes);
            // With approximate set, the exception comes after the first subpath is built, and
            // nothing is returned.
            if (approximate) {
                // approximation is not supported
                throw new NotImplementedException();
            }

            list.add(path);
        }

        return list.toArray(new GraphicsPath2[list.size()]);
    }

    /**
     * Sets the path data.
     *
     * @param points The array of data points.
     * @param types  the array of path types.
     */
    void setPathData(FloatPoint[] points, byte[] types) {
        setPathData(NumericPoint.fromArray(points), types);
    }

    /**
     * Sets the path data.
     *
     * @param pts   The array of data points.
     * @param types the array of path types.
     */
    private void setPathData(NumericPoint[] pts, byte[] types) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }

        if (types == null) {
            throw new NullReferenceException("Value of 'types' cannot be null");
        }

        if (pts.length != types.length) {
            throw new ArgumentException("Value of 'pts.length' must be equal to 'types.length'");
        }

        // The path is cleared before any point is read, so a failure below leaves an empty or
        // partly built path.
        getPath().reset();

        // the first point must be a start point.
        if (types.length > 0 && (types[0] & 0xFF & 7) != 0) {
            // This writes into the caller's array.
            types[0] = 0;
        }

        for (int i = 0; i < pts.length; i++) {
            // The low three bits pick the kind: 0 move, 1 line, 3 curve point. Other kinds add no
            // point, but the flags below still apply.
            switch ((types[i] & 0xFF) & 7) {
                case 0:
                    getPath().moveTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;

                case 1:
                    getPath().lineTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;

                case 3:
                    // A curve takes three consecutive type-3 points. i is advanced past them, so
                    // the flag checks below use the third point's type.
                    if (i + 2 < pts.length
                            && (types[i + 1] & 0xFF & 7) == 3
                            && (types[i + 2] & 0xFF & 7) == 3) {

                        final float p1x = pts[i].getX().floatValue();
                        final float p1y = pts[i].getY().floatValue();
                        final float p2x = pts[++i].getX().floatValue();
                        final float p2y = pts[i].getY().floatValue();
                        final float p3x = pts[++i].getX().floatValue();
                        final float p3y = pts[i].getY().floatValue();
                        getPath().curveTo(p1x, p1y, p2x, p2y, p3x, p3y);

                    } else {
                        // if points are insufficient the path is cleared.
                        setPathData(new FloatPoint[0], new byte[0]);
                        // The path stays empty, and later points are not read.
                        return;
                    }
                    break;

                default:
                    break;
            }

            // check if last point is end point - close subpath.
            if ((types[i] & 0xFF & 0x80) != 0) {
                getPath().closePath();
            }

            // flag 0x04 also closes the subpath
            if ((types[i] & 0xFF & 4) != 0) {
                getPath().closePath();
            }

            // check if last point for last type is end point - close subpath.
            if (i == pts.length - 1 && pts.length == types.length - 1) {
                if ((types[i + 1] & 0xFF & 0x80) != 0) {
                    getPath().closePath();
                }

                if ((types[i + 1] & 0xFF & 4) != 0) {
                    getPath().closePath();
                }
            }

            if ((types[i] & 0xFF & 0x20) != 0) {
                reset();
            }
        }
    }

    /**
     * Converts given {@link GraphicsPath2} to java {@link Shape}
     * representation.
     *
     * @param path GraphicsPath2 to be converted.
     * @return Converted path, or null if input is null.
     */
    public static Shape toShape(GraphicsPath2 path) {
        if (path == null) {
            return null;
        }
        return path.getPath().toShape();
    }

    /**
     * Converts given shape to GraphicsPath2.
     *
     * @param shape shape to be converted.
     * @return {@link GraphicsPath2} representation of object or null if
     * shape is null.
     */
    public static GraphicsPath2 fromShape(Shape shape) {
        if (shape == null) {
            return null;
        }

        // A GeneralPath uses the constructor that takes it directly; any other Shape goes through
        // NativePath(Shape).
        if (shape instanceof GeneralPath) {
            return new GraphicsPath2((GeneralPath) shape);
        } else {
            return new GraphicsPath2(new NativePath(shape));
        }
    }
}
