package com.belvovio.editor.internal.vendor.graphics.imaging.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.drawing6.GeometryBase;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.drawing6.PathWidener;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.fonts.FontAttributes;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.geom.BilinearMapper;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.geom.DoublePoint;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.geom.FlatPathIterator;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.geom.GeneralPathGeometry;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.geom.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.geom.PathConverter;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.geom.PerspectiveMapper;
import com.belvovio.editor.internal.font.layout.TextLayout2;
import com.belvovio.editor.internal.font.layout.TextLine;
import com.belvovio.editor.internal.c.a.i.internal.fontfallback2.FontUtils;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.util.ValueHolder;
import com.belvovio.editor.internal.c.a.e.system.Enum;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Represents a series of connected lines and curves. This class cannot be inherited.
 */
public final class BezierPath extends GeometryBase implements DeepCloneable {
    /**
     * Holds the fill mode as given to a constructor, including values other than 0 and 1 that
     * leave the winding rule untouched. getFillMode reports this field.
     */
    private int fillMode = 0;
    /**
     * When true, the next segment added through consumeDirty starts a new figure instead of
     * joining the current one. It starts as true, and closing a figure or adding an ellipse,
     * rectangle, closed curve or arc-as-Bezier sets it again.
     */
    private boolean dirty = true;

    /**
     * The geometry is always a GeneralPathGeometry, since every constructor passes one and flatten
     * installs one.
     */
    public GeneralPathGeometry getPath() {
        return (GeneralPathGeometry) getGeometry();
    }

    /**
     * Initializes a new instance of the {@link BezierPath} class based on an existing,
     * specified {@link GeneralPathGeometry}.
     *
     * @param path The {@link GeneralPathGeometry} object from which to create the new {@link BezierPath} object.
     */
    private BezierPath(GeneralPathGeometry path) {
        super(path);
    }

    private BezierPath(GeneralPath path) {
        super(new GeneralPathGeometry(path));
    }

    /**
     * Initializes a new instance of the {@link BezierPath} class.
     */
    public BezierPath() {
        this(0);
    }

    /**
     * Initializes a new instance of the {@link BezierPath} class with the specified fill mode.
     *
     * @param fillMode A fill mode value that determines how the interior of this
     *                 {@link BezierPath} object is filled.
     */
    public BezierPath(int fillMode) {
        this(new GeneralPathGeometry());
        // Only 0 and 1 change the winding rule. Any other value is still stored in fillMode,
        // without the range check that setFillMode makes.
        if (fillMode == 0 || fillMode == 1) {
            getPath().setWindingRule(GeneralPathGeometry.toWindingRule(fillMode));
        }

        this.fillMode = fillMode;
    }

    /**
     * Initializes a new instance of the {@link BezierPath} class with the specified array
     * of {@link IntPoint} structures and an array of byte types that specify the points
     * of a new {@link BezierPath} object.
     *
     * @param pts   An array of {@link IntPoint} structures that represent the points
     *              through which the {@link BezierPath} object is constructed.
     * @param types An array of byte types that specifies the type of point in the
     *              {@code pts} array.
     */
    public BezierPath(IntPoint[] pts, byte[] types) {
        this(pts, types, 0);
    }

    /**
     * Initializes a new instance of the {@link BezierPath} class with the specified array
     * of {@link PointF2} structures and an array of byte types that specify the points
     * of a new {@link BezierPath} object.
     *
     * @param pts   An array of {@link PointF2} structures that represent the points through
     *              which the {@link BezierPath} object is constructed.
     * @param types An array of byte types that specifies the type of point in the
     *              {@code pts} array.
     */
    public BezierPath(PointF2[] pts, byte[] types) {
        this(pts, types, 0);
    }

    BezierPath(DoublePoint[] points, byte[] types, int fillMode) {
        this(new GeneralPathGeometry());
        // The winding rule is set from fillMode here without a range check.
        getPath().setWindingRule(GeneralPathGeometry.toWindingRule(fillMode));
        // setPathData may rewrite types[0] in the caller's array.
        setPathData(points, types);
    }

    /**
     * Initializes a new instance of the {@link BezierPath} class with the specified array
     * of {@link IntPoint} structures, an array of byte types, and a fill mode.
     *
     * @param pts      An array of {@link IntPoint} structures that represent the
     *                 points through which the {@link BezierPath} object is constructed.
     * @param types    An array of byte types that specifies the type of point in the
     *                 {@code pts} array.
     * @param fillMode A fill mode value that specifies how the interior
     *                 of this path is filled.
     */
    public BezierPath(IntPoint[] pts, byte[] types, int fillMode) {
        this(DoublePoint.fromPoints(pts), types, fillMode);
    }

    /**
     * Initializes a new instance of the {@link BezierPath} class with the specified array
     * of {@link PointF2} structures, an array of byte types, and a fill mode.
     *
     * @param pts      An array of {@link PointF2} structures that represent the points
     *                 through which the {@link BezierPath} object is constructed.
     * @param types    An array of byte types that specifies the type of point in the
     *                 {@code pts} array.
     * @param fillMode A fill mode value that specifies how the interior
     *                 of this path is filled.
     */
    public BezierPath(PointF2[] pts, byte[] types, int fillMode) {
        this(DoublePoint.fromPoints(pts), types, fillMode);
    }

    /**
     * Creates a deep clone of this object.
     *
     * @return The object that is a clone of this instance.
     */
    @Override
    public Object deepClone() {
        // dirty is copied too, so the clone joins or separates its next segment just as the
        // original would.
        BezierPath clone = new BezierPath((GeneralPathGeometry) getPath().deepClone());
        clone.fillMode = fillMode;
        clone.dirty = dirty;
        return clone;
    }

    /**
     * Gets the fill mode that determines how the interiors of shapes
     * in this {@link BezierPath} object are filled.
     */
    public int getFillMode() {
        // If the winding rule and this field disagree, the field is returned; otherwise the two
        // are equal. Either way the result is always fillMode.
        int value = getPath().getWindingRule();
        if (value != fillMode) {
            return fillMode;
        }
        if (value == 0) {
            return 0;
        }
        if (value == 1) {
            return 1;
        }
        return value;
    }

    /**
     * Sets the fill mode that determines how the interiors of shapes
     * in this {@link BezierPath} object are filled.
     */
    public void setFillMode(int value) {
        // Only 0 and 1 are accepted here.
        if (value < 0 || value > 1) {
            throw new InvalidEnumArgumentException("value");
        }

        getPath().setWindingRule(GeneralPathGeometry.toWindingRule(value));
        fillMode = value;
    }

    /**
     * Gets a {@link PointList} object that holds the points and point types of this
     * {@link BezierPath} object.
     */
    public PointList getPathData() {
        // A new PointList is built on every call. getPoints, getTypes and getPointCount each build
        // one, and getTypes builds two.
        return new PointList(getPath());
    }

    /**
     * Gets an array of {@link PointF2} structures that represents the points in this
     * {@link BezierPath} object.
     */
    public PointF2[] getPoints() {
        // An empty path throws instead of returning an empty array. hasClosedFigure and warp check
        // the count first for this reason.
        if (getPointCount() < 1) {
            throw new ArgumentException("Parameter is invalid");
        }

        return getPathData().getPoints();
    }

    /**
     * Gets an array of bytes that represents the point types in this {@link BezierPath} object.
     */
    public byte[] getTypes() {
        if (getPathData().getTypes().length < 1) {
            throw new ArgumentException("Parameter is invalid");
        }

        return getPathData().getTypes();
    }

    /**
     * Gets the number of points in the path.
     */
    public int getPointCount() {
        return getPathData().getPoints().length;
    }

    /**
     * Adds an elliptical arc to the current figure.
     *
     * @param rect       The bounding rectangle for the ellipse.
     * @param startAngle Starting angle in degrees.
     * @param sweepAngle Span of arc in degrees.
     */
    public void addArc(Rectangle2 rect, float startAngle, float sweepAngle) {
        addArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Adds an elliptical arc to the current figure.
     *
     * @param rect       The bounding rectangle for the ellipse.
     * @param startAngle Starting angle in degrees.
     * @param sweepAngle Span of arc in degrees.
     */
    public void addArc(RectangleF2 rect, float startAngle, float sweepAngle) {
        addArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Adds an elliptical arc to the current figure.
     *
     * @param x          The x-coordinate for upper-left corner of the bounding rectangle that defines the ellipse.
     * @param y          The y-coordinate for upper-left corner of the bounding rectangle that defines the ellipse.
     * @param width      Width of bounding rectangle that defines the ellipse.
     * @param height     Height of bounding rectangle that defines the ellipse.
     * @param startAngle Starting angle in degrees.
     * @param sweepAngle Span of arc in degrees.
     */
    public void addArc(int x, int y, int width, int height, float startAngle, float sweepAngle) {
        addArc((float) x, (float) y, (float) width, (float) height, startAngle, sweepAngle);
    }

    /**
     * Adds an elliptical arc to the current figure.
     *
     * @param x          The x-coordinate for upper-left corner of the bounding rectangle that defines the ellipse.
     * @param y          The y-coordinate for upper-left corner of the bounding rectangle that defines the ellipse.
     * @param width      Width of bounding rectangle that defines the ellipse.
     * @param height     Height of bounding rectangle that defines the ellipse.
     * @param startAngle Starting angle in degrees.
     * @param sweepAngle Span of arc in degrees.
     */
    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // A height of 0 makes the ratio infinite, or NaN when width is also 0, and that value
        // carries into both angles.
        double ratio = width / height;
        double ellipseRatio = ratio * ratio;

        double start = getEllipseAngle(ellipseRatio, startAngle);
        double end = getEllipseAngle(ellipseRatio, startAngle + sweepAngle);

        double sweep = end - start;

        // Both angles are negated because the parameters run clockwise on screen while Arc2D
        // angles run counter-clockwise.
        Arc2D.Double geom = new Arc2D.Double(x, y, width, height, -start, -sweep, Arc2D.OPEN);

        // The arc starts a new figure only right after the path was marked dirty; otherwise it
        // connects to the current figure.
        getPath().append(geom, !consumeDirty());
        // For a 90° sweep starting at 90 or 270 on a non-circular ellipse, a zero-length cubic is
        // added at the end point. All its points equal the current point, so the outline is
        // unchanged but the point list grows by three. Nothing is added when there is no current
        // point.
        if (width != height && (startAngle == 270 || startAngle == 90) && sweepAngle == 90) {
            PointF2 lastPoint = getPath().getCurrentPoint();
            if (lastPoint != null) {
                getPath().curveTo(lastPoint.getX(), lastPoint.getY(), lastPoint.getX(), lastPoint.getY(), lastPoint.getX(), lastPoint.getY());
            }
        }
    }

    /**
     * Converts an angle measured from the ellipse centre into the angle Arc2D expects, which is
     * measured as if the bounding box were square. The relation is tan(result) =
     * (width/height)·tan(angle), where ratio is (width/height)². Example: width 200, height 100
     * and angle 45 give ratio 4 and acos(1/√5) ≈ 63.43.
     */
    static double getEllipseAngle(double ratio, double angle) {
        double theta = Math.tan(Math.toRadians(angle));
        theta *= theta;
        theta *= ratio;
        theta += 1;

        // acos only yields 0 to 90, so the quadrant of the input is restored below. At exactly 90
        // the tangent is huge but finite, so theta comes out as 90 and the result stays 90.
        theta = 1 / Math.sqrt(theta);
        theta = Math.acos(theta);
        theta = Math.toDegrees(theta);

        // The quadrant is taken from the absolute angle and wraps every 360. Example: 135 falls in
        // quadrant 1, so 63.43 becomes 116.57.
        int quadrant = Math.abs((int) angle) / 90;
        switch (quadrant & 0x03) {
            case 0:
                break;
            case 1:
                theta = 180 - theta;
                break;
            case 2:
                theta = 180 + theta;
                break;
            case 3:
                theta = 360 - theta;
                break;
            default:
                break;
        }

        double extraTheta = 0;
        if (angle < 0) {
            extraTheta = -theta;
        } else {
            extraTheta = theta;
        }

        // Whole turns are added back. Example: 405 is in quadrant 0, giving 63.43 for ratio 4,
        // plus 360, so 423.43. For negative input, −45 gives −63.43.
        int sign = (int) angle / 360;
        int multiplier = sign * 360;

        return multiplier + extraTheta;
    }

    /**
     * Adds a cubic Bezier curve to the current figure.
     *
     * @param startPoint    The point from which the curve begins.
     * @param controlPoint1 The first control point.
     * @param controlPoint2 The second control point.
     * @param endPoint      The point at which the curve ends.
     */
    public void addBezier(IntPoint startPoint, IntPoint controlPoint1, IntPoint controlPoint2, IntPoint endPoint) {
        addBezier(startPoint.getX(), startPoint.getY(), controlPoint1.getX(), controlPoint1.getY(), controlPoint2.getX(), controlPoint2.getY(), endPoint.getX(), endPoint.getY());
    }

    /**
     * Adds a cubic Bezier curve to the current figure.
     *
     * @param startPoint    The point from which the curve begins.
     * @param controlPoint1 The first control point.
     * @param controlPoint2 The second control point.
     * @param endPoint      The point at which the curve ends.
     */
    public void addBezier(PointF2 startPoint, PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint) {
        addBezier(startPoint.getX(), startPoint.getY(), controlPoint1.getX(), controlPoint1.getY(), controlPoint2.getX(), controlPoint2.getY(), endPoint.getX(), endPoint.getY());
    }

    /**
     * Adds a cubic Bezier curve to the current figure.
     *
     * @param x1 The x-coordinate of the first starting point of the curve.
     * @param y1 The y-coordinate of the first starting point of the curve.
     * @param x2 The x-coordinate of the first control point of the curve.
     * @param y2 The y-coordinate of the first control point of the curve.
     * @param x3 The x-coordinate of the second control point of the curve.
     * @param y3 The y-coordinate of the second control point of the curve.
     * @param x4 The x-coordinate of the ending point  of the curve.
     * @param y4 The y-coordinate of the ending point  of the curve.
     */
    public void addBezier(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        addBezier((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3, (float) x4, (float) y4);
    }

    /**
     * Adds a cubic Bezier curve to the current figure.
     *
     * @param x1 The x-coordinate of the first starting point of the curve.
     * @param y1 The y-coordinate of the first starting point of the curve.
     * @param x2 The x-coordinate of the first control point of the curve.
     * @param y2 The y-coordinate of the first control point of the curve.
     * @param x3 The x-coordinate of the second control point of the curve.
     * @param y3 The y-coordinate of the second control point of the curve.
     * @param x4 The x-coordinate of the ending point  of the curve.
     * @param y4 The y-coordinate of the ending point  of the curve.
     */
    public void addBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        CubicCurve2D.Float geom = new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4, y4);
        getPath().append(geom, !consumeDirty());
    }

    private void addBezierPoints(DoublePoint[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        // Accepts 4, 7, 10, … points. The first curve uses four points and each further curve uses
        // three more, starting from the previous end. Example: 7 points give two curves, the
        // second ending at points[6].
        if (points.length < 4 || (points.length % 3) != 1) {
            throw new ArgumentException("points");
        }

        // Coordinates are narrowed from double to float.
        addBezier(points[0].getX().floatValue(), points[0].getY().floatValue(), points[1].getX().floatValue(), points[1].getY().floatValue(),
                points[2].getX().floatValue(), points[2].getY().floatValue(), points[3].getX().floatValue(), points[3].getY().floatValue());

        // Because the length is 1 more than a multiple of 3, i + 2 always stays within the array.
        for (int i = 4; i < points.length; i += 3) {
            getPath().curveTo(points[i].getX().floatValue(), points[i].getY().floatValue(), points[i + 1].getX().floatValue(),
                    points[i + 1].getY().floatValue(), points[i + 2].getX().floatValue(), points[i + 2].getY().floatValue());
        }
    }

    /**
     * Adds a sequence of connected cubic Bezier curves to the current figure.
     *
     * @param points An array containing the starting point, two control points, and ending point
     *               of the Bezier curve.
     */
    public void addBezier(IntPoint[] points) {
        addBezierPoints(DoublePoint.fromPoints(points));
    }

    /**
     * Adds a sequence of connected cubic Bezier curves to the current figure.
     *
     * @param points An array containing the starting point, two control points, and ending point
     *               of the Bezier curve.
     */
    public void addBezier(PointF2[] points) {
        addBezierPoints(DoublePoint.fromPoints(points));
    }

    /**
     * Adds an ellipse to the current path.
     *
     * @param x     The x-coordinate of the upper-left corner of the ellipse.
     * @param y     The y-coordinate of the upper-left corner of the ellipse.
     * @param width The width of the ellipse.
     * @param height The height of the ellipse.
     */
    public void addEllipse(float x, float y, float width, float height) {
        Ellipse2D.Float geom = new Ellipse2D.Float(x, y, width, height);
        // An ellipse is always a separate figure, and setting dirty makes the next segment start
        // another one.
        getPath().append(geom, false);
        dirty = true;
    }

    /**
     * Adds an ellipse to the current path.
     *
     * @param rect A rectangle that bounds the ellipse.
     */
    public void addEllipse(RectangleF2 rect) {
        addEllipse(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Adds an ellipse to the current path.
     *
     * @param rect A rectangle that bounds the ellipse.
     */
    public void addEllipse(Rectangle2 rect) {
        addEllipse(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Adds an ellipse to the current path.
     *
     * @param x      The x-coordinate of the upper-left corner of the ellipse.
     * @param y      The y-coordinate of the upper-left corner of the ellipse.
     * @param width  The width of the ellipse.
     * @param height The height of the ellipse,
     */
    public void addEllipse(int x, int y, int width, int height) {
        addEllipse((float) x, (float) y, (float) width, (float) height);
    }

    /**
     * Adds a line to the current figure.
     *
     * @param x1 The x-coordinate of the starting point of the line.
     * @param y1 The y-coordinate of the starting point of the line.
     * @param x2 The x-coordinate of the ending point of the line.
     * @param y2 The y-coordinate of the ending point of the line.
     */
    public void addLine(float x1, float y1, float x2, float y2) {
        Line2D.Float line = new Line2D.Float(x1, y1, x2, y2);
        getPath().append(line, !consumeDirty());
    }

    /**
     * Adds a line to the current figure.
     *
     * @param pt1 The {@link IntPoint} structure that represents the starting point of the line.
     * @param pt2 The {@link IntPoint} structure that represents the ending point of the line.
     */
    public void addLine(IntPoint pt1, IntPoint pt2) {
        addLine(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    /**
     * Adds a line to the current figure.
     *
     * @param pt1 The {@link PointF2} structure that represents the starting point of the line.
     * @param pt2 The {@link PointF2} structure that represents the ending point of the line.
     */
    public void addLine(PointF2 pt1, PointF2 pt2) {
        addLine(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    /**
     * Adds a line to the current figure.
     *
     * @param x1 The x-coordinate of the first starting point of the line.
     * @param y1 The y-coordinate of the first starting point of the line.
     * @param x2 The x-coordinate of the ending point  of the line.
     * @param y2 The y-coordinate of the ending point  of the line.
     */
    public void addLine(int x1, int y1, int x2, int y2) {
        addLine((float) x1, (float) y1, (float) x2, (float) y2);
    }

    private void addPolylinePoints(DoublePoint[] points) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        if (points.length == 0) {
            throw new ArgumentException("Value of 'points' cannot be empty");
        }

        // consumeDirty is evaluated first, so the flag is always cleared. A move starts a new
        // figure when the path is dirty or the current figure is closed. Otherwise a line joins
        // the first point, unless that point equals the current point and would add a zero-length
        // segment.
        if (consumeDirty() || getPath().isClosed()) {
            getPath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        } else if (points[0].getX().floatValue() != getLastPoint().getX()
                || points[0].getY().floatValue() != getLastPoint().getY()) {
            getPath().lineTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        }

        // Every following point is joined with a straight line, duplicates included.
        for (int i = 1; i < points.length; i++) {
            getPath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
        }
    }

    /**
     * Adds a set of lines to the current path.
     *
     * @param points An array of {@link IntPoint} structures that represent the endpoints of the
     *               lines to add.
     */
    public void addPolyline(IntPoint[] points) {
        addPolylinePoints(DoublePoint.fromPoints(points));
    }

    /**
     * Adds a set of lines to the current path.
     *
     * @param points An array of {@link PointF2} structures that represent the endpoints of the
     *               lines to add.
     */
    public void addPolyline(PointF2[] points) {
        addPolylinePoints(DoublePoint.fromPoints(points));
    }

    /**
     * Adds an arc converted into Bezier curves to the current figure.
     *
     * @param x          The x-coordinate of the upper-left corner of the rectangle that defines the ellipse
     *                   from which the arc is drawn.
     * @param y          The y-coordinate of the upper-left corner of the rectangle that defines the ellipse
     *                   from which the arc is drawn.
     * @param width      The width of the rectangle that defines the ellipse from which the arc is drawn.
     * @param height     The height of the rectangle that defines the ellipse from which the arc is drawn.
     * @param startAngle The starting angle of the arc measured in degrees clockwise from the right (East) axis.
     * @param sweepAngle The angle measured in degrees clockwise from the startAngle parameter
     *                   to ending the arc.
     */
    public void addArcAsBeziers(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        double ratio = width / height;
        double ellipseRatio = ratio * ratio;

        double start = getEllipseAngle(ellipseRatio, startAngle);
        double end = getEllipseAngle(ellipseRatio, startAngle + sweepAngle);

        double sweep = end - start;

        // Get points from converted arc
        Arc2D.Double arc = new Arc2D.Double(x, y, width, height, -start, -sweep, Arc2D.PIE);
        // This temporary path holds the Arc2D.PIE outline. That outline runs from the arc start
        // along the curve, then to the ellipse centre, and closes.
        BezierPath path = new BezierPath();
        path.getPath().append(arc, false);

        PointF2[] l = path.getPoints();
        byte[] t = path.getTypes();

        // Move the last point to the front
        PointF2 last = l[l.length - 1];

        // Shifts every point one place to the right, so the centre becomes the first point and the
        // arc start becomes the second.
        for (int i = t.length - 1; i >= 1; i--) {
            l[i] = l[i - 1];
        }

        l[0] = last;

        // The arc start, now second, becomes a line point (type 1). The figure then reads: move to
        // the centre, line to the arc start, then the curves.
        t[1] = 1;
        // −125 is the byte 0x83, which is cubic type 3 plus the 0x80 bit that setPathData treats
        // as closing the figure back to the centre.
        t[t.length - 1] = -125;

        // For a full ellipse put the first, second and last points on the vertical centre
        if (startAngle == 0 && (sweepAngle % 360) == 0) {
            // The cast to int drops the fraction: y 10 and height 25 give 22, not 22.5. The test
            // also holds for a zero sweep and for any multiple of 360, negative ones included.
            l[0].setY((int)(y + (height/2.0f)));
            l[1].setY(l[0].getY());
            l[l.length - 1].setY(l[0].getY());
        }

        // Merge Bezier points
        path = new BezierPath(l, t);
        // The arc is appended unconnected and dirty is set afterwards, so it is always a figure of
        // its own and the next segment does not join it.
        getPath().append(path.getPath(), false);

        dirty = true;
    }

    /**
     * Adds an arc converted into Bezier curves to the current figure.
     *
     * @param rect       The {@link Rectangle2} structure that defines the ellipse from
     *                   which the arc is drawn.
     * @param startAngle The starting angle of the arc measured in degrees clockwise from the right (East) axis.
     * @param sweepAngle The angle measured in degrees clockwise from the startAngle parameter to ending the arc.
     */
    public void addArc2(Rectangle2 rect, float startAngle, float sweepAngle) {
        addArcAsBeziers((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Adds an arc converted into Bezier curves to the current figure.
     *
     * @param x          The x-coordinate of the upper-left corner of the rectangle that defines the ellipse
     *                   from which the arc is drawn.
     * @param y          The y-coordinate of the upper-left corner of the rectangle that defines the ellipse
     *                   from which the arc is drawn.
     * @param width      The width of the rectangle that defines the ellipse from which the arc is drawn.
     * @param height     The height of the rectangle that defines the ellipse from which the arc is drawn.
     * @param startAngle The starting angle of the arc measured in degrees clockwise from the right (East) axis.
     * @param sweepAngle The angle measured in degrees clockwise from the startAngle parameter
     *                   to ending the arc.
     */
    public void addArc2(int x, int y, int width, int height, float startAngle, float sweepAngle) {
        addArcAsBeziers((float) x, (float) y, (float) width, (float) height, startAngle, sweepAngle);
    }

    /**
     * Joins the points with straight lines and closes the figure. It always starts a new figure
     * and marks the path dirty.
     */
    private void addClosedCurvePoints(DoublePoint[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        if (points.length < 3) {
            throw new ArgumentException("Invalid parameter used.");
        }

        getPath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        for (int i = 1; i < points.length; i++) {
            // With more than three points, a last point equal to the first is dropped, since
            // closePath returns there anyway. For example, A, B, C, A becomes the triangle A, B,
            // C. With exactly three points, all are kept.
            if (points.length > 3 && i == points.length - 1 && points[i].isSamePoint(points[0])) {
                break;
            }

            getPath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
        }

        getPath().closePath();
        dirty = true;
    }

    /**
     * Adds a closed curve to this path.
     *
     * @param points An array of {@link IntPoint} structures that represent the points that
     *               define the curve.
     */
    public void addClosedCurve(IntPoint[] points) {
        addClosedCurvePoints(DoublePoint.fromPoints(points));
    }

    /**
     * Adds a closed curve to this path.
     *
     * @param points An array of {@link PointF2} structures that represent the points that
     *               define the curve.
     */
    public void addClosedCurve(PointF2[] points) {
        addClosedCurvePoints(DoublePoint.fromPoints(points));
    }

    /**
     * Adds a rectangle to this path.
     *
     * @param x The x-coordinate of the upper-left corner of the rectangle to add.
     * @param y The y-coordinate of the upper-left corner of the rectangle to add.
     * @param width The width of the rectangle to add.
     * @param height The height of the rectangle to add.
     */
    public void addRectangle(float x, float y, float width, float height) {
        // A zero or negative width or height adds nothing and leaves dirty as it was.
        if (width > 0 && height > 0) {
            getPath().moveTo(x, y);
            getPath().lineTo(x + width, y);
            getPath().lineTo(x + width, y + height);
            getPath().lineTo(x, y + height);
            getPath().closePath();

            dirty = true;
        }
    }

    /**
     * Adds a rectangle to this path.
     *
     * @param rect The {@link RectangleF2} structure to add.
     */
    public void addRectangle(RectangleF2 rect) {
        addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Adds a rectangle to this path.
     *
     * @param rect The {@link Rectangle2} structure to add.
     */
    public void addRectangle(Rectangle2 rect) {
        addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Adds a set of rectangles to this path.
     *
     * @param rects An array of {@link Rectangle2} structures to add.
     */
    public void addRectangles(Rectangle2[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }

        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }

        // Each rectangle goes through addRectangle, so degenerate ones are skipped without an
        // error.
        for (Rectangle2 rect : rects) {
            addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
    }

    /**
     * Adds a set of rectangles to this path.
     *
     * @param rects An array of {@link RectangleF2} structures to add.
     */
    public void addRectangles(RectangleF2[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }

        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }

        for (RectangleF2 rect : rects) {
            addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
    }

    /**
     * Adds a specified path to the current path.
     *
     * @param addingPath The {@link BezierPath} to add to the current path.
     * @param connect <c>true</c> to specify that the first figure of the added path is part of the
     *                figure that ends at the currently active point; otherwise, false.
     */
    public void addPath(BezierPath addingPath, boolean connect) {
        if (addingPath == null) {
            throw new ArgumentNullException("Value of 'addingPath' cannot be null");
        }

        // Connecting is refused when the path was marked dirty or when either path ends closed.
        // consumeDirty runs first, so the flag is cleared in every case.
        if (consumeDirty() || getPath().isClosed() || addingPath.getPath().isClosed()) {
            connect = false;
        }

        getPath().append(addingPath.getPath(), connect);
    }

    /**
     * Gets the last point of the path.
     *
     * @return The last point of the path.
     */
    public PointF2 getLastPoint() {
        // This is the geometry's current point. addArc treats it as possibly null.
        return getPath().getCurrentPoint();
    }

    /**
     * Empties the current path of all path points.
     */
    public void clear() {
        getPath().clear();
    }

    /**
     * Gets a {@link RectangleF2} structure that bounds this path.
     *
     * @return A {@link RectangleF2} structure that bounds this path.
     */
    public RectangleF2 getPathBounds() {
        return getPathBounds((Matrix2) null, (Pen2) null);
    }

    /**
     * Gets the bounding rectangle of this path.
     *
     * @param matrix A {@link Matrix2} object that represents a geometric transform to apply to the
     *               path before the bounding box is calculated.
     * @return A {@link RectangleF2} structure that bounds this path.
     */
    public RectangleF2 getPathBounds(Matrix2 matrix) {
        return getPathBounds(matrix, null);
    }

    private RectangleF2 getStrokeBounds(Matrix2 matrix, Pen2 pen) {
        ValueHolder holder = new ValueHolder<>(new RectangleF2());
        if (getPath().tryGetBounds(holder, matrix, pen))
            return (RectangleF2) holder.value;
        // A failure from tryGetBounds is reported as an ArgumentException.
        throw new ArgumentException();
    }

    /**
     * Gets the bounding rectangle of this path.
     *
     * @param matrix A {@link Matrix2} object that represents a geometric transform to apply to the
     *               path before the bounding box is calculated.
     * @param pen    A {@link Pen2} object that represents the width of a stroke.
     * @return A {@link RectangleF2} structure that bounds this path.
     */
    public RectangleF2 getPathBounds(Matrix2 matrix, Pen2 pen) {
        // clipBounds are the bounds of a default Region2. When the untransformed path bounds touch
        // or pass them on any side, those region bounds are returned and the matrix and pen are
        // not used.
        Region2 currentRegion = new Region2();
        RectangleF2 clipBounds = new RectangleF2(currentRegion.getBounds());
        RectangleF2 pathBounds = new RectangleF2(getPath().getBounds2D());

        if ((pathBounds.getX() <= clipBounds.getX() || pathBounds.getY() <= clipBounds.getY() || pathBounds.getWidth() >= clipBounds.getWidth() ||
                pathBounds.getHeight() >= clipBounds.getHeight())) {
            return clipBounds.copy();
        }

        return getStrokeBounds(matrix, pen);
    }

    /**
     * Applies a transform matrix to this path.
     *
     * @param matrix The {@link Matrix2} by which to transform this path.
     */
    public void transform(Matrix2 matrix) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }

        getPath().transform(matrix.toAffineTransform());
    }

    /**
     * Indicates whether the specified point is contained within this path.
     *
     * @param pt The {@link IntPoint} structure to test.
     * @return <c>true</c> if the specified point is contained within this path; otherwise, false.
     */
    public boolean isVisible(IntPoint pt) {
        return isVisible(pt.getX(), pt.getY(), (Rasterizer) null);
    }

    /**
     * Indicates whether the specified point is contained within this path.
     *
     * @param pt The {@link PointF2} structure to test.
     * @return <c>true</c> if the specified point is contained within this path; otherwise, false.
     */
    public boolean isVisible(PointF2 pt) {
        return isVisible(pt.getX(), pt.getY(), (Rasterizer) null);
    }

    /**
     * Indicates whether the specified point is contained within this path.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @return <c>true</c> if the specified point is contained within this path; otherwise, false.
     */
    public boolean isVisible(int x, int y) {
        return isVisible(x, y, (Rasterizer) null);
    }

    /**
     * Indicates whether the specified point is contained within this path.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @return <c>true</c> if the specified point is contained within this path; otherwise, false.
     */
    public boolean isVisible(float x, float y) {
        return isVisible(x, y, (Rasterizer) null);
    }

    /**
     * Indicates whether the specified point is contained within this path.
     *
     * @param pt        The {@link IntPoint} structure to test.
     * @param ctx       The {@link Rasterizer} object to use for drawing graphics.
     * @return <c>true</c> if the specified point is contained within this path; otherwise, false.
     */
    public boolean isVisible(IntPoint pt, Rasterizer ctx) {
        return isVisible(pt.getX(), pt.getY(), ctx);
    }

    /**
     * Indicates whether the specified point is contained within this path.
     *
     * @param pt        The {@link PointF2} structure to test.
     * @param ctx       The {@link Rasterizer} object to use for drawing graphics.
     * @return <c>true</c> if the specified point is contained within this path; otherwise, false.
     */
    public boolean isVisible(PointF2 pt, Rasterizer ctx) {
        return isVisible(pt.getX(), pt.getY(), ctx);
    }

    /**
     * Indicates whether the specified point is contained within this path.
     *
     * @param x         The x-coordinate of the point to test.
     * @param y         The y-coordinate point to test.
     * @param ctx       The {@link Rasterizer} object to use for drawing graphics.
     * @return <c>true</c> if the specified point is contained within this path; otherwise, false.
     */
    public boolean isVisible(int x, int y, Rasterizer ctx) {
        return isVisible((float) x, (float) y, (Rasterizer) null);
    }

    /**
     * Indicates whether the specified point is contained within this path.
     *
     * @param x         The x-coordinate point to test.
     * @param y         The y-coordinate point to test.
     * @param ctx       The {@link Rasterizer} object to use for drawing graphics.
     * @return <c>true</c> if the specified point is contained within this path; otherwise, false.
     */
    public boolean isVisible(float x, float y, Rasterizer ctx) {
        // The point is rounded to whole units first: 2.5 becomes 3 and −2.5 becomes −2. ctx is not
        // used.
        return getPath().contains(Math.round(x), Math.round(y));
    }

    /**
     * Resets this path.
     */
    public void reset() {
        getPath().reset();
    }

    /**
     * Adds a cardinal spline to the current figure.
     *
     * @param points An array of {@link IntPoint} structures that represent the points that
     *               define the curve.
     */
    public void addCardinalSpline(IntPoint[] points) {
        addCardinalSpline(points, 0.5f);
    }

    /**
     * Adds a cardinal spline to the current figure.
     *
     * @param points An array of {@link PointF2} structures that represent the points that
     *               define the curve.
     */
    public void addCardinalSpline(PointF2[] points) {
        addCardinalSpline(points, 0.5f);
    }

    /**
     * Builds a closed spline. The padded array wraps around so the curve returns to the first
     * point, and the figure is closed afterwards. The spline never connects to the current figure.
     */
    private void addCardinalSplinePoints(DoublePoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        if (points.length < 3) {
            throw new ArgumentException("Value of 'points' is not valid");
        }

        // Reserves room for n + 3 points laid out as [P(n−1), P0, P1, …, P(n−1), P0, P1], filled
        // from the end. For three points this gives [P2, P0, P1, P2, P0, P1], which produces the
        // curves P0→P1→P2→P0.
        int idx = (points.length + 3) * 2;
        float[] pl = new float[idx];

        pl[--idx] = points[1].getY().floatValue();
        pl[--idx] = points[1].getX().floatValue();
        pl[--idx] = points[0].getY().floatValue();
        pl[--idx] = points[0].getX().floatValue();

        for (int i = points.length - 1; i >= 0; i--) {
            pl[--idx] = points[i].getY().floatValue();
            pl[--idx] = points[i].getX().floatValue();
        }

        pl[--idx] = points[points.length - 1].getY().floatValue();
        pl[--idx] = points[points.length - 1].getX().floatValue();

        // connect is false, so the spline always starts with a move to P0.
        addCardinalBeziers(pl, false, tension);

        closeFigure();
    }

    /**
     * Adds a cardinal spline to the current figure.
     *
     * @param points An array of {@link IntPoint} structures that represent the points that
     *               define the curve.
     * @param tension A value that specifies the amount that the cardinal spline bends between
     *                the points.
     */
    public void addCardinalSpline(IntPoint[] points, float tension) {
        addCardinalSplinePoints(DoublePoint.fromPoints(points), tension);
    }

    /**
     * Adds a cardinal spline to the current figure.
     *
     * @param points An array of {@link PointF2} structures that represent the points that
     *               define the curve.
     * @param tension A value that specifies the amount that the cardinal spline bends between
     *                the points.
     */
    public void addCardinalSpline(PointF2[] points, float tension) {
        addCardinalSplinePoints(DoublePoint.fromPoints(points), tension);
    }

    /**
     * Adds a closed cardinal spline to the current figure.
     *
     * @param points An array of {@link IntPoint} structures that represent the points that
     *               define the curve.
     */
    public void addClosedCardinalSpline(IntPoint[] points) {
        addClosedCardinalSpline(points, 0.5f);
    }

    /**
     * Adds a closed cardinal spline to the current figure.
     *
     * @param points An array of {@link PointF2} structures that represent the points that
     *               define the curve.
     */
    public void addClosedCardinalSpline(PointF2[] points) {
        addClosedCardinalSpline(points, 0.5f);
    }

    /**
     * Draws one open spline through all points, from first to last, by calling addCardinalSegment
     * with offset 0 and length − 1 segments. No figure is closed here. Fewer than two points are
     * rejected in addCardinalSegment.
     */
    private void addClosedCardinalSplinePoints(DoublePoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        addCardinalSegment(points, 0, points.length - 1, tension);
    }

    /**
     * Adds a closed cardinal spline to the current figure.
     *
     * @param points An array of {@link IntPoint} structures that represent the points that
     *               define the curve.
     * @param tension A value that specifies the amount that the cardinal spline bends between
     *                the points.
     */
    public void addClosedCardinalSpline(IntPoint[] points, float tension) {
        addClosedCardinalSplinePoints(DoublePoint.fromPoints(points), tension);
    }

    /**
     * Adds a closed cardinal spline to the current figure.
     *
     * @param points An array of {@link PointF2} structures that represent the points that
     *               define the curve.
     * @param tension A value that specifies the amount that the cardinal spline bends between
     *                the points.
     */
    public void addClosedCardinalSpline(PointF2[] points, float tension) {
        addClosedCardinalSplinePoints(DoublePoint.fromPoints(points), tension);
    }

    /**
     * Builds the array [before, P(offset), …, P(offset + numberOfSegments), after] for
     * addCardinalBeziers. before and after are the neighbouring points; where the segment touches
     * either end of the array, the end point itself is repeated instead.
     */
    private void addCardinalSegment(DoublePoint[] points, int offset, int numberOfSegments, float tension) {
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

        // The last point used is points[offset + numberOfSegments], and it must exist. For
        // example, with 5 points and offset 1, at most 3 segments are allowed.
        if (offset + numberOfSegments >= points.length) {
            throw new ArgumentException("Value of 'offset' or 'numberOfSegments' is not valid");
        }

        int numPts = numberOfSegments + 1;

        // Holds numPts points plus one neighbour on each side, at two floats each.
        int idx = numPts * 2 + 4;
        float[] pl = new float[idx];

        int end = offset + numPts;
        int i = end;
        // When the segment reaches the last point there is no following neighbour, so the last
        // point is written twice.
        if (i == points.length) {
            --i;
            pl[--idx] = points[i].getY().floatValue();
            pl[--idx] = points[i].getX().floatValue();
        }

        while (idx > 0 && i >= 0) {
            pl[--idx] = points[i].getY().floatValue();
            pl[--idx] = points[i].getX().floatValue();
            i--;
        }

        // Runs only when the loop reached index −1 before the array was full, which means offset
        // is 0. The first point then stands in as its own preceding neighbour. Example: 5 points,
        // offset 0 and 2 segments give [P0, P0, P1, P2, P3]. With offset 1 the result is [P0, P1,
        // P2, P3, P4], which draws P1→P2→P3.
        if (idx > 0) {
            pl[1] = points[0].getY().floatValue();
            pl[0] = points[0].getX().floatValue();
        }

        // consumeDirty runs first, so the flag is always cleared. The spline joins the current
        // figure only when that figure is open and the path was not marked dirty.
        addCardinalBeziers(pl, !consumeDirty() && !getPath().isClosed(), tension);
    }

    /**
     * Adds a cardinal spline to the current figure.
     *
     * @param points An array of {@link IntPoint} structures that represent the points that
     *               define the curve.
     * @param offset The index value into the {@code points} array that indicates where the spline
     *               begins.
     * @param numberOfSegments The number of segments in the spline.
     * @param tension A value that specifies the amount that the cardinal spline bends between
     *                the points.
     */
    public void addCardinalSegment(IntPoint[] points, int offset, int numberOfSegments, float tension) {
        addCardinalSegment(DoublePoint.fromPoints(points), offset, numberOfSegments, tension);
    }

    /**
     * Adds a cardinal spline to the current figure.
     *
     * @param points An array of {@link PointF2} structures that represent the points that
     *               define the curve.
     * @param offset The index value into the {@code points} array that indicates where the spline
     *               begins.
     * @param numberOfSegments The number of segments in the spline.
     * @param tension A value that specifies the amount that the cardinal spline bends between
     *                the points.
     */
    public void addCardinalSegment(PointF2[] points, int offset, int numberOfSegments, float tension) {
        addCardinalSegment(DoublePoint.fromPoints(points), offset, numberOfSegments, tension);
    }

    /**
     * pl holds x,y pairs. Pair 0 is the neighbour before the first drawn point, pair 1 is the
     * first drawn point, and the last pair is the neighbour after. It emits pl.length / 2 − 3
     * cubic curves, one for each drawn point after the first.
     */
    private void addCardinalBeziers(float[] pl, boolean connect, float tension) {
        // Control points lie a third of the tension along the chord between a point's two
        // neighbours. With tension 0.5, cnst is about 0.1667. For neighbours (0,0) and (12,0)
        // around (6,0), the chord is (12,0), so the outgoing control is (8,0) and the incoming one
        // is (4,0).
        float cnst = tension / 3f;

        if (connect) {
            // A line to the start point is added only when it differs from the current point, so
            // no zero-length segment is inserted.
            if (pl[2] != getLastPoint().getX() || pl[3] != getLastPoint().getY()) {
                getPath().lineTo(pl[2], pl[3]);
            }
        } else {
            getPath().moveTo(pl[2], pl[3]);
        }

        float vx = pl[4] - pl[0];
        float vy = pl[5] - pl[1];
        float ax = pl[2] + cnst * vx;
        float ay = pl[3] + cnst * vy;

        int count = pl.length - 4;
        for (int i = 2; i < count; i += 2) {
            int arrIndex = i;
            int x1 = arrIndex++;
            int y1 = arrIndex++;
            int x2 = arrIndex++;
            int y2 = arrIndex++;
            int x3 = arrIndex++;
            int y3 = arrIndex++;

            vx = pl[x3] - pl[x1];
            vy = pl[y3] - pl[y1];
            float bx = pl[x2] - cnst * vx;
            float by = pl[y2] - cnst * vy;
            // Each curve ends at pair x2, and its incoming control uses the chord from x1 to x3.
            // The same chord gives the next curve's outgoing control, which keeps the tangent
            // continuous through the point.
            getPath().curveTo(ax, ay, bx, by, pl[x2], pl[y2]);
            ax = pl[x2] + cnst * vx;
            ay = pl[y2] + cnst * vy;
        }
    }

    /**
     * Adds the outline of a string to this path.
     *
     * @param s The {@code String} object to add to this path.
     * @param family A {@link FontFamily} object for the text.
     * @param style The font style of the text.
     * @param emSize The em size of the font.
     * @param pt A {@link IntPoint} structure that represents the location of the first
     *           character in the string.
     * @param format A {@link StringFormat2} object that specifies formatting for the
     *               string, such as line spacing and alignment.
     */
    public void addString(String s, FontFamily family, int style, float emSize, IntPoint pt, StringFormat2 format) {
        // The point overloads pass infinite width and height, so the layout is not limited by a
        // box. All overloads use quality 2.
        addStringImpl(s, family, emSize, style, 2, pt.getX(), pt.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    /**
     * Adds the outline of a string to this path.
     *
     * @param s The {@code String} object to add to this path.
     * @param family A {@link FontFamily} object for the text.
     * @param style The font style of the text.
     * @param emSize The em size of the font.
     * @param pt A {@link PointF2} structure that represents the location of the first
     *           character in the string.
     * @param format A {@link StringFormat2} object that specifies formatting for the
     *               string, such as line spacing and alignment.
     */
    public void addString(String s, FontFamily family, int style, float emSize, PointF2 pt, StringFormat2 format) {
        addStringImpl(s, family, emSize, style, 2, pt.getX(), pt.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    /**
     * Adds the outline of a string to this path.
     *
     * @param s The {@code String} object to add to this path.
     * @param family A {@link FontFamily} object for the text.
     * @param style The font style of the text.
     * @param emSize The em size of the font.
     * @param rect A {@link Rectangle2} structure that represents the bounding rectangle
     *             for the text.
     * @param format A {@link StringFormat2} object that specifies formatting for the
     *               string, such as line spacing and alignment.
     */
    public void addString(String s, FontFamily family, int style, float emSize, Rectangle2 rect, StringFormat2 format) {
        addStringImpl(s, family, emSize, style, 2, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), format);
    }

    /**
     * Adds the outline of a string to this path.
     *
     * @param s The {@code String} object to add to this path.
     * @param family A {@link FontFamily} object for the text.
     * @param style The font style of the text.
     * @param emSize The em size of the font.
     * @param rect A {@link RectangleF2} structure that represents the bounding rectangle
     *             for the text.
     * @param format A {@link StringFormat2} object that specifies formatting for the
     *               string, such as line spacing and alignment.
     */
    public void addString(String s, FontFamily family, int style, float emSize, RectangleF2 rect, StringFormat2 format) {
        addStringImpl(s, family, emSize, style, 2, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), format);
    }

    /**
     * Adds the outline of a string to this path.
     *
     * @param s The {@code String} object to add to this path.
     * @param family A {@link FontFamily} object for the text.
     * @param style The font style of the text.
     * @param emSize The em size of the font.
     * @param pt A {@link IntPoint} structure that represents the location of the first
     *           character in the string.
     * @param format A {@link StringFormat2} object that specifies formatting for the
     *               string, such as line spacing and alignment.
     * @param keepPrevFigureOpen <c>true</c> if previous figure must be kept open after string is
     *                           added
     */
    public void addString(String s, FontFamily family, int style, float emSize, IntPoint pt, StringFormat2 format, boolean keepPrevFigureOpen) {
        addStringImpl(s, family, emSize, style, 2, pt.getX(), pt.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format, keepPrevFigureOpen);
    }

    /**
     * Adds the outline of a string to this path.
     *
     * @param s The {@code String} object to add to this path.
     * @param family A {@link FontFamily} object for the text.
     * @param style The font style of the text.
     * @param emSize The em size of the font.
     * @param pt A {@link PointF2} structure that represents the location of the first
     *           character in the string.
     * @param format A {@link StringFormat2} object that specifies formatting for the
     *               string, such as line spacing and alignment.
     * @param keepPrevFigureOpen <c>true</c> if previous figure must be kept open after string is
     *                           added
     */
    public void addString(String s, FontFamily family, int style, float emSize, PointF2 pt, StringFormat2 format, boolean keepPrevFigureOpen) {
        addStringImpl(s, family, emSize, style, 2, pt.getX(), pt.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format, keepPrevFigureOpen);
    }

    /**
     * Adds the outline of a string to this path.
     *
     * @param s The {@code String} object to add to this path.
     * @param family A {@link FontFamily} object for the text.
     * @param style The font style of the text.
     * @param emSize The em size of the font.
     * @param rect A {@link Rectangle2} structure that represents the bounding rectangle
     *             for the text.
     * @param format A {@link StringFormat2} object that specifies formatting for the
     *               string, such as line spacing and alignment.
     * @param keepPrevFigureOpen <c>true</c> if previous figure must be kept open after string is
     *                           added
     */
    public void addString(String s, FontFamily family, int style, float emSize, Rectangle2 rect, StringFormat2 format, boolean keepPrevFigureOpen) {
        addStringImpl(s, family, emSize, style, 2, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), format, keepPrevFigureOpen);
    }

    /**
     * Adds the outline of a string to this path.
     *
     * @param s The {@code String} object to add to this path.
     * @param family A {@link FontFamily} object for the text.
     * @param style The font style of the text.
     * @param emSize The em size of the font.
     * @param rect A {@link RectangleF2} structure that represents the bounding rectangle
     *             for the text.
     * @param format A {@link StringFormat2} object that specifies formatting for the
     *               string, such as line spacing and alignment.
     * @param keepPrevFigureOpen <c>true</c> if previous figure must be kept open after string is
     *                           added
     */
    public void addString(String s, FontFamily family, int style, float emSize, RectangleF2 rect, StringFormat2 format, boolean keepPrevFigureOpen) {
        addStringImpl(s, family, emSize, style, 2, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), format, keepPrevFigureOpen);
    }

    private void addStringImpl(String s, FontFamily family, float emSize, int style, int quality, float x, float y, float width, float height, StringFormat2 format) {
        addStringImpl(s, family, emSize, style, quality, x, y, width, height, format, false);
    }

    private void addStringImpl(String s, FontFamily family, float emSize, int style, int quality, float x, float y, float width, float height, StringFormat2 format, boolean keepPrevFigureOpen) {
        // A null s throws NullReferenceException, while a null family throws ArgumentException.
        if (s == null) {
            throw new NullReferenceException("Value of 's' cannot be null");
        }

        if (family == null) {
            throw new ArgumentException("Value of 'family' cannot be null");
        }

        // NUL characters are removed before symbol mapping and font lookup.
        String cleaned = s.replaceAll("\0", "");

        Font2 scaledBaseFont = null;
        Font2 scaledFont = null;
        int emScale = 128;

        Font2 baseFont;
        String text;
        Font2 font;
        // A non-positive emSize uses a 0.0001 font and skips the scaled layout below.
        if (emSize <= 0) {
            baseFont = new Font2(family, 0.0001f, style, quality);
            text = FontUtils.replaceEllipsis(baseFont, FontUtils.toSymbolCharacters(baseFont.getFontName(), cleaned));
            font = FontUtils.findFontForText(baseFont, text);
        } else {
            baseFont = new Font2(family, emSize, style, quality);
            text = FontUtils.replaceEllipsis(baseFont, FontUtils.toSymbolCharacters(baseFont.getFontName(), cleaned));
            font = FontUtils.findFontForText(baseFont, text);

            // From here on, emSize is the size of the font chosen for the text. That font can
            // differ from baseFont when findFontForText returns another one.
            emSize = font.getSize();

            scaledFont = new Font2(font.getFamily(), emSize * emScale, style, quality);
            scaledBaseFont = new Font2(baseFont.getFamily(), baseFont.getSize() * emScale, style, quality);
        }

        // Small text is laid out at emScale times its size and the result is scaled back down
        if (scaledFont != null && emSize < 80) {
            BezierPath tmpPath = new BezierPath();
            // The fonts and layout box are 128 times larger here. For example, emSize 12 gives a
            // 1536 font, and the origin (5, 7) becomes (640, 896). An infinite box stays infinite.
            tmpPath.buildStringOnto(null, FontAttributes.resolveFont(scaledFont, format, 4), scaledBaseFont, text, x * emScale, y * emScale, width * emScale, height * emScale, format);
            // Scales by 1/128 = 0.0078125 back to the requested size.
            tmpPath.transform(new Matrix2(1f / emScale, 0f, 0f, 1f / emScale, 0f, 0f));
            // The text is added through appendPath so that it does not join the current figure.
            appendPath(tmpPath);
        } else {
            buildStringOnto(null, FontAttributes.resolveFont(font, format, 4), baseFont, text, x, y, width, height, format);
        }
    }

    private void buildStringOnto(BezierPath path, Font2 font, Font2 baseFont, String text, float x, float y, float width, float height, StringFormat2 format) {
        buildString(false, path, font, baseFont, text, x, y, width, height, format);
    }

    private BezierPath buildString(boolean newPath, BezierPath basePath, Font2 font, Font2 baseFont, String text, float x, float y, float width, float height, StringFormat2 format) {
        // With newPath false, the outlines go into this path.
        BezierPath resultPath = newPath ? new BezierPath() : this;
        FontRenderContext context = new FontRenderContext(null, true, true);
        TextLayout2 layout = new TextLayout2(null, text, font, baseFont, context, format, width, height, false);

        // This is the number of points before the text is added, so the alignment transform below
        // touches only what this call adds.
        int startIndex = resultPath.getPath().getNumPoints();
        if (startIndex * 2 > 0) {
            resultPath.getPath().reserve(startIndex);
        }

        if (basePath == null) {
            // An italic font whose AWT font reports no italic angle gets its slant from the
            // outline call that takes the font.
            boolean useSyntheticSlant = font.isItalic() && font.getAwtFont().getItalicAngle() == 0f;
            TextLine line = layout.nextLine();
            while (line != null) {
                Shape shape = useSyntheticSlant ? line.getOutline(x, y, font) : line.getOutline(x, y);
                // Each line's outline is appended unconnected.
                resultPath.getPath().append(shape, false);
                line = layout.nextLine();
            }
        } else {
            resultPath.addPath(basePath, false);
        }
        // startFigure keeps the next segment from joining the text.
        resultPath.startFigure();

        AffineTransform alignmentTransform = layout.getAlignmentTransform();
        if (alignmentTransform != null) {
            // Each point has two coordinates. With 10 points already present, the transform starts
            // at coordinate 20 and runs to the end.
            int rangeStart = startIndex * 2;
            int rangeLength = resultPath.getPath().getNumCoords() - rangeStart;
            resultPath.getPath().transform(alignmentTransform, rangeStart, rangeLength);
        }

        return resultPath;
    }

    /**
     * Copies path into a fresh path, adds that copy unconnected, then starts a new figure.
     */
    private void appendPath(BezierPath path) {
        BezierPath emptyPath = new BezierPath();
        int startIndex = getPath().getNumPoints();
        if (startIndex * 2 > 0) {
            getPath().reserve(startIndex);
        }
        emptyPath.addPath(path, false);
        addPath(emptyPath, false);
        startFigure();
    }

    /**
     * Closes the current shape.
     */
    public void closeShape() {
        getPath().closeShape();
    }

    /**
     * Closes all open figures in this path.
     */
    public void closeFigures() {
        // An empty path is left unchanged, including its dirty flag.
        if (getPointCount() < 1) {
            return;
        }

        final GeneralPathGeometry path = getPath();
        path.closeOpenFigures();
        // After the other open figures are closed, the current one is closed if it is still open.
        if (!path.isClosed()) {
            path.closePath();
        }

        dirty = true;
    }

    /**
     * Closes the last figure in the path. Does nothing if the path has no segments.
     */
    public void closeFigure() {
        final GeneralPathGeometry path = getPath();
        // closePath is issued only when the path has a segment, but dirty is set either way.
        if (!path.getPathIterator(null).isDone()) {
            path.closePath();
        }

        dirty = true;
    }

    /**
     * Converts the curves of this path into connected line segments, using the default flatness value.
     */
    public void flatten() {
        flatten((Matrix2) null, 0.25F);
    }

    /**
     * Converts the curves of this path into connected line segments, using the default flatness value.
     *
     * @param matrix  The {@link Matrix2} by which the path is transformed.
     */
    public void flatten(Matrix2 matrix) {
        flatten(matrix, 0.25F);
    }

    /**
     * Converts the curves of this path into connected line segments, using the specified flatness value.
     *
     * @param matrix  The {@link Matrix2} by which the path is transformed.
     * @param flatness The flatness value to be used in the flatten operation.
     */
    public void flatten(Matrix2 matrix, float flatness) {
        AffineTransform transform = null;
        if (matrix != null) {
            transform = matrix.toAffineTransform();
        }

        // A path without figures is left untouched, and the matrix is not applied to it.
        if (!hasFigures()) {
            return;
        }

        flatten((FlatPathIterator) getPath().getPathIterator(transform, flatness));
    }

    /**
     * Replaces the geometry with a new GeneralPathGeometry built from the flattened, transformed
     * iterator.
     */
    private void flatten(FlatPathIterator flatiter) {
        GeneralPathGeometry abstractPath = new GeneralPathGeometry();
        abstractPath.append(flatiter, false);
        setGeometry(abstractPath);
    }

    /**
     * Indicates whether the outline of the current path is visible at the specified point
     * when drawn with the specified {@link Pen2}.
     *
     * @param pt  The {@link IntPoint} structure to test.
     * @param pen A {@link Pen2} object that specifies the width for the outline.
     * @return <c>true</c> if this path is visible; otherwise <c>false</c>.
     */
    public boolean isOutlineVisible(IntPoint pt, Pen2 pen) {
        return isOutlineVisible(pt.getX(), pt.getY(), pen, null);
    }

    /**
     * Indicates whether the outline of the current path is visible at the specified point
     * when drawn with the specified {@link Pen2}.
     *
     * @param pt  The {@link PointF2} structure to test.
     * @param pen A {@link Pen2} object that specifies the width for the outline.
     * @return <c>true</c> if this path is visible; otherwise <c>false</c>.
     */
    public boolean isOutlineVisible(PointF2 pt, Pen2 pen) {
        return isOutlineVisible(pt.getX(), pt.getY(), pen, null);
    }

    /**
     * Indicates whether the outline of the current path is visible at the specified point
     * when drawn with the specified {@link Pen2}.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param pen A {@link Pen2} object that specifies the width for the outline.
     * @return <c>true</c> if this path is visible; otherwise <c>false</c>.
     */
    public boolean isOutlineVisible(int x, int y, Pen2 pen) {
        return isOutlineVisible(x, y, pen, null);
    }

    /**
     * Indicates whether the outline of the current path is visible at the specified point
     * when drawn with the specified {@link Pen2}.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param pen A {@link Pen2} object that specifies the width for the outline.
     * @return <c>true</c> if this path is visible; otherwise <c>false</c>.
     */
    public boolean isOutlineVisible(float x, float y, Pen2 pen) {
        return isOutlineVisible(x, y, pen, null);
    }

    /**
     * Indicates whether the outline of the current path is visible at the specified point
     * when drawn with the specified {@link Pen2} in the specified {@link Rasterizer}.
     *
     * @param pt  The {@link IntPoint} structure to test.
     * @param pen A {@link Pen2} object that specifies the width for the outline.
     * @param ctx The {@link Rasterizer} object to use for drawing graphics.
     * @return <c>true</c> if this path is visible; otherwise <c>false</c>.
     */
    public boolean isOutlineVisible(IntPoint pt, Pen2 pen, Rasterizer ctx) {
        return isOutlineVisible(pt.getX(), pt.getY(), pen, ctx);
    }

    /**
     * Indicates whether the outline of the current path is visible at the specified point
     * when drawn with the specified {@link Pen2} in the specified {@link Rasterizer}.
     *
     * @param pt  The {@link PointF2} structure to test.
     * @param pen A {@link Pen2} object that specifies the width for the outline.
     * @param ctx The {@link Rasterizer} object to use for drawing graphics.
     * @return <c>true</c> if this path is visible; otherwise <c>false</c>.
     */
    public boolean isOutlineVisible(PointF2 pt, Pen2 pen, Rasterizer ctx) {
        return isOutlineVisible(pt.getX(), pt.getY(), pen, ctx);
    }

    /**
     * Indicates whether the outline of the current path is visible at the specified point
     * when drawn with the specified {@link Pen2} in the specified {@link Rasterizer}.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param pen A {@link Pen2} object that specifies the width for the outline.
     * @param ctx The {@link Rasterizer} object to use for drawing graphics.
     * @return <c>true</c> if this path is visible; otherwise <c>false</c>.
     */
    public boolean isOutlineVisible(int x, int y, Pen2 pen, Rasterizer ctx) {
        return isOutlineVisible((float) x, (float) y, pen, ctx);
    }

    /**
     * Indicates whether the outline of the current path is visible at the specified point
     * when drawn with the specified {@link Pen2} in the specified {@link Rasterizer}.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param pen A {@link Pen2} object that specifies the width for the outline.
     * @param ctx The {@link Rasterizer} object to use for drawing graphics.
     * @return <c>true</c> if this path is visible; otherwise <c>false</c>.
     */
    public boolean isOutlineVisible(float x, float y, Pen2 pen, Rasterizer ctx) {
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }

        return isOutlineVisible(this, x, y, pen, ctx);
    }

    /**
     * Starts a new figure without closing the current figure. All subsequent points added
     * to the path are added to this new figure.
     */
    public void startFigure() {
        getPath().startFigure();
    }

    /**
     * Marks the path so that the next added segment is not connected to the current figure.
     */
    public void markDirty() {
        dirty = true;
    }

    /**
     * Reads and clears the flag in one step. Callers put it first in their || chains so it is
     * cleared even when another condition already decides the outcome. Calling it twice for one
     * segment would lose the flag.
     */
    private boolean consumeDirty() {
        boolean res = dirty;
        dirty = false;
        return res;
    }

    /**
     * Applies a warp transform, defined by a rectangle and a parallelogram, to a path.
     *
     * @param destPoints An array of {@link PointF2} structures that define a parallelogram to which
     *                   the rectangular region defined by rect is transformed.
     * @param srcRect     A {@link RectangleF2} structure that defines the rectangular region that is transformed to
     *                   the parallelogram defined by destPoints.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect) {
        Matrix2 matrix = null;
        int warpMode = 0;
        float flatness = 0.25F;
        warp(destPoints, srcRect.copy(), matrix, warpMode, flatness);
    }

    /**
     * Applies a warp transform, defined by a rectangle and a parallelogram, to a path.
     *
     * @param destPoints An array of {@link PointF2} structures that define a parallelogram to which
     *                   the rectangular region defined by rect is transformed.
     * @param srcRect     A {@link RectangleF2} structure that defines the rectangular region that is transformed to
     *                   the parallelogram defined by destPoints.
     * @param matrix     A {@link Matrix2} that represents a transform to apply to the path
     *                   before applying the warp transform.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect, Matrix2 matrix) {
        int warpMode = 0;
        float flatness = 0.25F;
        warp(destPoints, srcRect.copy(), matrix, warpMode, flatness);
    }

    /**
     * Applies a warp transform, defined by a rectangle and a parallelogram, to a path.
     *
     * @param destPoints An array of {@link PointF2} structures that define a parallelogram to which
     *                   the rectangular region defined by rect is transformed.
     * @param srcRect A {@link RectangleF2} structure that defines the rectangular region that is transformed to
     *                the parallelogram defined by destPoints.
     * @param matrix A {@link Matrix2} that represents a transform to apply to the path
     *               before applying the warp transform.
     * @param warpMode A warp mode value that specifies how the path is
     *                 interpolated.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect,
                     Matrix2 matrix, int warpMode) {
        float flatness = 0.25F;
        warp(destPoints, srcRect.copy(), matrix, warpMode, flatness);
    }

    /**
     * Indicates whether this path contains any figure.
     *
     * @return <c>true</c> if we have any figure inside path otherwise <c>false</c>
     */
    public boolean hasFigures() {
        return getPath().hasFigures();
    }

    /**
     * Indicates whether this path has an open figure.
     *
     * @return <c>true</c> if the current figure is not closed or any figure is left open,
     * otherwise <c>false</c>
     */
    public boolean hasOpenFigure() {
        // An open current figure answers the question at once.
        if (!getPath().isClosed()) {
            return true;
        }

        byte[] types = getTypes();
        for (int i = 1; i < types.length; ++i) {
            // A move (type exactly 0) whose previous point lacks the 0x80 close bit means the
            // figure before it was left open. For example, the types 0, 1, 1, 0, 0x81 report an
            // open figure because of index 3. A move carrying flag bits has a non-zero type and is
            // not counted.
            if (types[i] == 0) {
                if ((types[i - 1] & 0x80) == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Indicates whether this path has a closed figure.
     *
     * @return <c>true</c> if we have any closed figure inside path otherwise <c>false</c>
     */
    public boolean hasClosedFigure() {
        // This check comes first because getTypes throws on an empty path.
        if (getPointCount() == 0) {
            return false;
        }

        if (getPath().isClosed()) {
            return true;
        }

        byte[] types = getTypes();
        for (int i = 0; i < types.length; ++i) {
            if ((types[i] & 0x80) != 0) {
                return true;
            }
        }

        return false;
    }

    // true if a closed figure has three consecutive points that are not collinear
    boolean hasCurvedSegments() {
        // Only paths whose current figure is closed are examined.
        if (!getPath().isClosed()) {
            return false;
        }

        byte[] types = getTypes();
        PointF2[] points = getPoints();
        int prevClosedPathIdx = 0;
        for (int i = 0; i < types.length; ++i) {
            // Each point with the 0x80 bit ends a figure that began at prevClosedPathIdx. Every
            // run of three consecutive points in that figure, up to the closing point, is tested
            // with a 0.499 tolerance. Points after the last close bit are not checked.
            if ((types[i] & 0x80) != 0) {
                int figureLength = i - prevClosedPathIdx;
                // A figureLength of 2 or more means the figure has at least three points.
                if (figureLength >= 2) {
                    for (int k = prevClosedPathIdx; k + 2 <= i; ++k) {
                        if (!GeometryUtils.isCollinear(points[k], points[k + 1], points[k + 2], 0.499F)) {
                            return true;
                        }
                    }
                }
                prevClosedPathIdx = i + 1;
            }
        }

        return false;
    }

    /**
     * Applies a warp transform, defined by a rectangle and a parallelogram, to a path.
     *
     * @param destPoints An array of {@link PointF2} structures that define a parallelogram to which
     *                   the rectangular region defined by rect is transformed.
     * @param srcRect A {@link RectangleF2} structure that defines the rectangular region that is transformed to
     *                the parallelogram defined by destPoints.
     * @param matrix A {@link Matrix2} that represents a transform to apply to the path
     *               before applying the warp transform.
     * @param warpMode A warp mode value that specifies how the path is
     *                 interpolated.
     * @param flatness A value from 0 through 1 that specifies how flat the resulting
     *                 path is.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect,
                     Matrix2 matrix, int warpMode, float flatness) {
        if (destPoints == null) {
            throw new ArgumentNullException("destPoints");
        }

        if (destPoints.length < 1) {
            throw new ArgumentException("destPoints");
        }

        int pointCount = getPointCount();

        // An empty path is returned unchanged.
        if (pointCount == 0) {
            return;
        }

        // An unknown warp mode, or a path with a single point, empties the path.
        if ((warpMode != 0 && warpMode != 1) || pointCount == 1) {
            clear();
            return;
        }

        // A negative source width or height leaves the path unchanged.
        if (srcRect.getWidth() < 0 || srcRect.getHeight() < 0) {
            return;
        }

        if (srcRect.isEmpty()) {
            getPath().onEmptyWarpRect();
            return;
        }

        // With fewer than three destination points, only the geometry's degenerate handling and
        // the matrix are applied.
        if (destPoints.length < 3) {
            getPath().onDegenerateWarp();
            if (matrix != null) {
                transform(matrix);
            }
            return;
        }

        PointF2[] p = destPoints;
        if (destPoints.length >= 3) {
            // The fourth corner is derived from the first three destination points; any further
            // destination points are ignored.
            p = GeometryUtils.completeParallelogram(destPoints[0], destPoints[1], destPoints[2]);
        }
        // lengths and angles of the edges of the target parallelogram
        PointF2[] crnr = GeometryUtils.orderCorners(p[0], p[1], p[2], p[3]);
        double v1Length = PointMath.distance(crnr[0], crnr[1]);
        double v2Length = PointMath.distance(crnr[1], crnr[2]);
        double v1Angle = PointMath.angle(crnr[0], crnr[1]);
        double v2Angle = PointMath.angle(crnr[0], crnr[3]);

        // A zero width or height is replaced by 1 so the scale factors below stay finite. For
        // example, the height of a horizontal line counts as 1.
        RectangleF2 dstRect = new RectangleF2(
                (float)getGeometry().getBounds2D().getX(),
                (float)getGeometry().getBounds2D().getY(),
                (float)getGeometry().getBounds2D().getWidth() == 0 ? 1 : (float)getGeometry().getBounds2D().getWidth(),
                (float)getGeometry().getBounds2D().getHeight() == 0 ? 1 : (float)getGeometry().getBounds2D().getHeight());

        // map the bounds of this path onto the source rectangle
        BezierPath clone = new BezierPath();
        // The clone ends up with bounds equal to srcRect. For path bounds (10, 20, 40, 10) and
        // srcRect (0, 0, 80, 20), both factors are 0.5. Scaling gives (20, 40, 80, 20), and the
        // translations move it to (0, 0, 80, 20).
        clone.addRectangle(dstRect);

        Matrix2 matr = new Matrix2();
        double scaleXFactor = dstRect.getWidth() / srcRect.getWidth();
        double scaleYFactor = dstRect.getHeight() / srcRect.getHeight();
        matr.scale((float) (1.0d / scaleXFactor), (float) (1.0d / scaleYFactor));
        clone.transform(matr);

        matr = new Matrix2();
        matr.translate(-(float) ((dstRect.getX() * 1.0F) / scaleXFactor), -(float) ((dstRect.getY() * 1.0F) / scaleYFactor));
        matr.translate(-(-srcRect.getX() * 1.0F), -(-srcRect.getY() * 1.0F));

        clone.transform(matr);

        // convert all vertices of this path to the new coordinate space
        PointF2[] myPoints = getPoints();
        // Perspective mode maps from the clone's bounds. It uses the unordered p[0] as the origin,
        // with the edge lengths and angles taken from the ordered corners. The matrix is applied
        // while flattening.
        if (warpMode == 0) {
            for (int i = 0; i < myPoints.length; ++i) {
                myPoints[i] = PerspectiveMapper.map(clone.getPathBounds(), p[0], v1Length, v2Length, v1Angle, v2Angle, myPoints[i]);
            }

            // getTypes still returns the original types, because the geometry is replaced only at
            // this point.
            setPointsAndTypes(myPoints, getTypes());
            // A flatness outside 0 to 1 falls back to 0.5.
            if (flatness < 0 || flatness > 1) {
                flatness = 0.5F;
            }
            flatten(matrix, flatness);
        } else if (warpMode == 1) {
            // Bilinear mode maps the clone's bounds onto the ordered corners. It applies the
            // matrix after mapping and then flattens with an identity matrix.
            PointF2[] orig = getPoints();
            BilinearMapper billinearMapper = new BilinearMapper(
                clone.getPathBounds().getLeft(),
                clone.getPathBounds().getTop(),
                (clone.getPathBounds()).getRight(),
                (clone.getPathBounds()).getBottom(),
                new float []
                    { crnr[0].getX(), crnr[0].getY(),
                      crnr[1].getX(), crnr[1].getY(),
                      crnr[2].getX(), crnr[2].getY(),
                      crnr[3].getX(), crnr[3].getY()}
            );

            for (int i = 0; i < orig.length; ++i) {
                orig[i] = billinearMapper.map(orig[i]);
            }

            setPointsAndTypes(orig, getTypes());

            if (matrix != null) {
                transform(matrix);
            }
            if (flatness < 0 || flatness > 1) {
                flatness = 0.5F;
            }
            flatten(new Matrix2(), flatness);
        }
    }

    /**
     * Widen the path so that drawing the widen path, using the Brush, will fill the
     * original path (best-effort).
     *
     * @param pen A {@link Pen2} that specifies the width for the new outline.
     */
    public void widen(Pen2 pen) {
        Matrix2 matrix = null;
        widen(pen, matrix);
    }

    /**
     * Widen the path so that drawing the widen path, using the Brush, will fill the
     * original path (best-effort).
     *
     * @param pen A {@link Pen2} that specifies the width for the new outline.
     * @param matrix A {@link Matrix2} that represents a transform to apply to the path
     *               before widening.
     */
    public void widen(Pen2 pen, Matrix2 matrix) {
        widen(pen, matrix, 0.6666667F);
    }

    /**
     * Widen the path so that drawing the widen path, using the Brush, will fill the
     * original path (best-effort).
     *
     * @param pen A {@link Pen2} that specifies the width for the new outline.
     * @param matrix A {@link Matrix2} that represents a transform to apply to the path
     *               before widening.
     * @param flatness A value from 0 through 1 that specifies the flatness of curves
     *                 in the new outline.
     */
    public void widen(Pen2 pen, Matrix2 matrix, float flatness) {
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }

        // An empty path is a no-op.
        if (getPointCount() == 0) {
            return;
        }

        // A path with exactly one point throws here.
        if (getPointCount() <= 1) {
            throw new OutOfMemoryException("Path count must be greater than 1");
        }

        PathWidener.renderToBitmap(this, pen, matrix, flatness);
    }

    void setPointsAndTypes(PointF2[] pts, byte[] types) {
        setPathData(DoublePoint.fromPoints(pts), types);
    }

    /**
     * Rebuilds the geometry from parallel point and type arrays. Only the low three bits of a type
     * choose the segment: 0 moves, 1 draws a line, and 3 starts a cubic made of this point and the
     * next two. Any other value adds no point. Bits 0x80 and 4 each close the figure after the
     * point, and bit 0x20 starts a new figure.
     */
    private void setPathData(DoublePoint[] pts, byte[] types) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }

        if (types == null) {
            throw new NullReferenceException("Value of 'types' cannot be null");
        }

        if (pts.length != types.length) {
            throw new ArgumentException("Value of 'pts.length' must be equal to 'types.length'");
        }

        // The old geometry is discarded before the types are read, so the incomplete-cubic case
        // below ends with an empty path rather than the previous one.
        getPath().clear();

        if (types.length > 0) {
            // A path must begin with a move, so a first type whose low bits are not 0 is rewritten
            // to 0. This writes into the caller's array, and the flag bits of that entry are
            // dropped with it.
            if ((types[0] & 0xff & 7) != 0) {
                types[0] = 0;
            }
        }

        for (int i = 0; i < pts.length; i++) {
            switch (types[i] & 0xff & 7) {
                case 0:
                    getPath().moveTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;

                case 1:
                    getPath().lineTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;

                case 3: {
                    // an incomplete Bezier segment discards the whole path
                    if (i + 2 >= pts.length || (types[i + 1] & 0xff & 7) != 3
                        || (types[i + 2] & 0xff & 7) != 3) {
                        // Recursing with empty arrays clears the geometry again and adds nothing,
                        // so the path ends up empty. For example, types {0, 3, 3} fail because the
                        // cubic at index 1 needs points up to index 3.
                        setPointsAndTypes(new PointF2[0], new byte[0]);
                        return;
                    }

                    float x1 = pts[i].getX().floatValue();
                    float y1 = pts[i].getY().floatValue();

                    // i is moved past the two extra cubic points, so the close and figure flags
                    // below are read from the third point of the curve.
                    i++;

                    float x2 = pts[i].getX().floatValue();
                    float y2 = pts[i].getY().floatValue();

                    i++;

                    float x3 = pts[i].getX().floatValue();
                    float y3 = pts[i].getY().floatValue();
                    getPath().curveTo(x1, y1, x2, y2, x3, y3);
                    break;
                }

                default:
                    break;
            }

            // Example: type 0x81 (−127 as a byte) draws a line to the point and then closes the
            // figure.
            if ((types[i] & 0xff & 0x80) != 0) {
                getPath().closePath();
            }

            // Bit 4 also closes the figure. As a low-bit value, 4 is SegmentType.close, which adds
            // no point in the switch above.
            if ((types[i] & 0xff & 4) != 0) {
                getPath().closePath();
            }

            if (i == pts.length - 1) {
                if (pts.length == types.length - 1) {
                    if ((types[i + 1] & 0xff & 0x80) != 0) {
                        getPath().closePath();
                    }

                    if ((types[i + 1] & 0xff & 4) != 0) {
                        getPath().closePath();
                    }
                }
            }

            // A point with 0x20 starts a new figure after it, so the next segment is not joined to
            // it.
            if ((types[i] & 0xff & 0x20) != 0) {
                startFigure();
            }
        }
    }

    /**
     * Splits the path into multiple paths
     *
     * @param fill fill split paths along the way or just set paths split
     */
    public BezierPath[] split(boolean fill) {
        // A path with fewer than two figures returns a deep clone.
        if (getPath().getFigureCount() < 2) {
            return new BezierPath[] { (BezierPath) deepClone() };
        }

        final byte[] types = getTypes();
        final int[] islets = new int[types.length];
        int islets_count = 0;

        for (int i = 0; i < types.length; ++i) {
            // Only types that are exactly 0 mark the start of a figure; a move with flag bits is
            // not a split point.
            if (types[i] == java.awt.geom.PathIterator.SEG_MOVETO) {
                islets[islets_count++] = i;
            }
        }

        // If only one start is found, a clone is returned.
        if (islets_count == 1) {
            return new BezierPath[] { (BezierPath) deepClone() };
        }

        final PointF2[] points = getPoints();

        List<BezierPath> list = new ArrayList<BezierPath>();
        for (int i = 0; i < islets_count; ++i) {
            // Each piece runs from its move up to the next move, and the last piece runs to the
            // end. For example, starts at 0 and 4 in 7 points give pieces of 4 and 3 points.
            int islet_size = i == islets_count - 1 ? types.length - islets[i] : islets[i + 1] - islets[i];
            byte[] new_types = new byte[islet_size];
            PointF2[] new_pnts = new PointF2[islet_size];
            for (int j = 0; j < islet_size; ++j) {
                // Points are copied, so the pieces share no PointF2 with this path.
                new_pnts[j] = points[islets[i] + j].copy();
                new_types[j] = types[islets[i] + j];
            }

            // The pieces get the default fill mode, not this path's fill mode.
            BezierPath p = new BezierPath(new_pnts, new_types);
            if (fill) {
                throw new NotImplementedException();
            }

            list.add(p);
        }

        return list.toArray(new BezierPath[0]);
    }

    public static Shape toShape(BezierPath path) {
        // A null path gives null.
        if (path == null) {
            return null;
        }

        return path.getPath().toShape();
    }

    public static BezierPath fromShape(Shape shape) {
        if (shape == null) {
            return null;
        }

        // A GeneralPath is wrapped through the constructor that takes one; other shapes go through
        // GeneralPathGeometry(shape). A null shape gives null.
        if (shape instanceof GeneralPath) {
            return new BezierPath((GeneralPath)shape);
        }

        return new BezierPath(new GeneralPathGeometry(shape));
    }

    private static boolean isOutlineVisible(BezierPath path, float x, float y, Pen2 pen, Rasterizer ctx) {
        // The pen is narrowed by 0.5 for the test, so width 3 is tested as 2.5.
        float widthReduction = 0.5F;
        int mode = 2;

        if (path == null || pen == null) {
            throw new ArgumentNullException();
        }

        GraphicsState context = null;

        Rasterizer targetContext = null;

        // When a context is passed, its state and mode are saved and restored afterwards. Without
        // one, a 1×1 bitmap context is used.
        if (ctx != null) {
            targetContext = ctx;
            context = ctx.beginState();
            mode = targetContext.getMode();
        } else {
            Bitmap2 bmp = new Bitmap2(1, 1);
            targetContext = Rasterizer.createContext(bmp);
        }

        // Mode 2 is used for the drawing; a passed context gets its own mode back afterwards.
        targetContext.setMode(2);

        Pen2 clonePen = new Pen2(pen.getBrush(), pen.getWidth() - widthReduction);
        targetContext.drawPath(clonePen, path);
        Shape sh = PathConverter.toAwtShape(path.getPath());
        Shape expandedShape = clonePen.createStrokedShape(sh);
        // The point is rounded the same way as in isVisible.
        boolean res = expandedShape.contains(Math.round(x), Math.round(y));

        if (ctx != null) {
            ctx.restore(context);
            targetContext.setMode(mode);
        }

        return res;
    }

    /**
     * Defines constants for the segment types of a path.
     */
    public final static class SegmentType extends Enum
    {
        /**
         * These values match the low three bits that setPathData reads. setPathData builds
         * segments only for 0, 1 and 3, so quadTo and close add no point there. The value 4 of
         * close is also the bit that closes a figure.
         */
        public final static int moveTo = 0;
        public final static int lineTo = 1;
        public final static int quadTo = 2;
        public final static int cubicTo = 3;
        public final static int close = 4;

        static {
            Enum.register(new Enum.SimpleEnum(SegmentType.class, Integer.class)
            {{
                    addConstant("SegMoveTo", 0L);
                    addConstant("SegLineTo", 1L);
                    addConstant("SegQuadTo", 2L);
                    addConstant("SegCubicTo", 3L);
                    addConstant("SegClose", 4L);
            }});
        }
    }
}
