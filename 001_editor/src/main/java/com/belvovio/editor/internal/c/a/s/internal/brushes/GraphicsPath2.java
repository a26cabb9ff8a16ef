package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.drawing5.FontUtils;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PathBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pathrendering.PathRenderer;
import com.belvovio.editor.internal.c.a.s.internal.shapes5.EllipseShape2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.LayoutLine;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.variant.CurveFlatness;
import com.belvovio.editor.internal.c.a.s.internal.variant.NativePath;
import com.belvovio.editor.internal.c.a.s.internal.variant.Variant;
import com.belvovio.editor.internal.globalization.DeepCloneable;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public final class GraphicsPath2 extends PathBase implements DeepCloneable {
    private int fillMode = 0;
    private boolean dirty = true;
    private PathData pathData;

    public NativePath getPath() {
        return (NativePath) getNativePath();
    }

    public GraphicsPath2() {
        this(0);
    }

    public GraphicsPath2(int fillMode) {
        this(new NativePath());
        if (fillMode == 0 || fillMode == 1) {
            this.getPath().setFillModeValue(NativePath.fillModeOf(fillMode));
        }

        this.fillMode = fillMode;
        this.pathData = new PathData(this.getPath());
    }

    public GraphicsPath2(Vector2[] points, byte[] types) {
        this(points, types, 0);
    }

    public GraphicsPath2(PointF2[] points, byte[] types) {
        this(points, types, 0);
    }

    public GraphicsPath2(Vector2[] points, byte[] types, int fillMode) {
        this(Variant.ofArray(points), types, fillMode);
    }

    public GraphicsPath2(PointF2[] points, byte[] types, int fillMode) {
        this(Variant.ofArray(points), types, fillMode);
    }

    GraphicsPath2(Variant[] points, byte[] types, int fillMode) {
        this(new NativePath());
        this.getPath().setFillModeValue(NativePath.fillModeOf(fillMode));
        this.setPointsAndTypes(points, types);
        this.pathData = new PathData(this.getPath());
    }

    private GraphicsPath2(NativePath path) {
        super(path);
        this.pathData = new PathData(path);
    }

    private GraphicsPath2(GeneralPath path) {
        super(new NativePath(path));
        this.pathData = new PathData(path);
    }

    @Override
    public Object deepClone() {
        GraphicsPath2 clone = new GraphicsPath2((NativePath) this.getPath().deepClone());
        clone.pointsStale = this.pointsStale;
        clone.fillMode = this.fillMode;
        clone.dirty = this.dirty;
        return clone;
    }

    public int getFillMode() {
        int nativeFillMode = this.getPath().getFillMode();
        if (nativeFillMode != this.fillMode) {
            return this.fillMode;
        } else if (nativeFillMode == 0) {
            return 0;
        } else {
            return nativeFillMode == 1 ? 1 : nativeFillMode;
        }
    }

    public void setFillMode(int value) {
        if (value >= 0 && value <= 1) {
            this.getPath().setFillModeValue(NativePath.fillModeOf(value));
            this.fillMode = value;
        } else {
            throw new InvalidEnumArgumentException("value");
        }
    }

    public PathData getPathData() {
        if (this.pointsStale) {
            this.pathData = new PathData(this.getPath());
            this.pointsStale = false;
        }

        return (PathData) this.pathData.deepClone();
    }

    public PointF2[] getPoints() {
        if (this.getPointCount() < 1) {
            throw new ArgumentException("Parameter is invalid");
        } else {
            return this.getPathData().getPoints();
        }
    }

    public byte[] getTypes() {
        if (this.getPathData().getTypes().length < 1) {
            throw new ArgumentException("Parameter is invalid");
        } else {
            return this.getPathData().getTypes();
        }
    }

    public int getPointCount() {
        return this.getPathData().getPoints().length;
    }

    public void addArc(Rectangle2 rect, float startAngle, float sweepAngle) {
        this.addArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    public void addArc(RectangleF2 rect, float startAngle, float sweepAngle) {
        this.addArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    public void addArc(int x, int y, int width, int height, float startAngle, float sweepAngle) {
        this.addArc((float) x, (float) y, (float) width, (float) height, startAngle, sweepAngle);
    }

    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GraphicsPath2 arc = buildArc(x, y, width, height, startAngle, sweepAngle, false);
        this.getPath().appendShape(arc.getPath(), !this.consumeDirty());
        if (width != height && (startAngle == 270.0F || startAngle == 90.0F) && sweepAngle == 90.0F) {
            PointF2 lastPoint = this.getPath().getLastPoint();
            if (lastPoint != null) {
                this.getPath().curveTo(lastPoint.getX(), lastPoint.getY(), lastPoint.getX(), lastPoint.getY(), lastPoint.getX(), lastPoint.getY());
            }
        }

        this.pointsStale = true;
    }

    // Adjusts an angle for the ellipse's aspect ratio, keeping its quadrant, sign and full turns.
    static double arcAngle(double ratioSquared, double angle) {
        double tan = Math.tan(Math.toRadians(angle));
        double degrees = Math.toDegrees(Math.acos(1.0D / Math.sqrt(ratioSquared * (tan * tan) + 1.0D)));
        switch (Math.abs((int) angle) / 90 & 3) {
            case 1:
                degrees = 180.0D - degrees;
                break;
            case 2:
                degrees = 180.0D + degrees;
                break;
            case 3:
                degrees = 360.0D - degrees;
                break;
            default:
                break;
        }

        if (angle < 0.0D) {
            degrees = -degrees;
        }

        return degrees + (double) ((int) angle / 360 * 360);
    }

    public void addBezier(PointF2 start, PointF2 control1, PointF2 control2, PointF2 end) {
        this.addBezier(start.getX(), start.getY(), control1.getX(), control1.getY(), control2.getX(), control2.getY(), end.getX(), end.getY());
    }

    public void addBezier(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        this.addBezier((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3, (float) x4, (float) y4);
    }

    public void addBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        CubicCurve2D.Float curve = new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4, y4);
        this.getPath().appendShape(curve, !this.consumeDirty());
        this.pointsStale = true;
    }

    private void addBeziers(Variant[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        } else if (points.length >= 4 && points.length % 3 == 1) {
            this.addBezier(points[0].getX().floatValue(), points[0].getY().floatValue(), points[1].getX().floatValue(), points[1].getY().floatValue(),
                    points[2].getX().floatValue(), points[2].getY().floatValue(), points[3].getX().floatValue(), points[3].getY().floatValue());

            for (int i = 4; i < points.length; i += 3) {
                this.getPath().curveTo(points[i].getX().floatValue(), points[i].getY().floatValue(), points[i + 1].getX().floatValue(),
                        points[i + 1].getY().floatValue(), points[i + 2].getX().floatValue(), points[i + 2].getY().floatValue());
            }

        } else {
            throw new ArgumentException("points");
        }
    }

    public void addBeziers(Vector2[] points) {
        this.addBeziers(Variant.ofArray(points));
    }

    public void addBeziers(PointF2[] points) {
        this.addBeziers(Variant.ofArray(points));
    }

    public void addRectangle(float x, float y, float width, float height) {
        EllipseShape2 shape = new EllipseShape2(x, y, width, height);
        this.getPath().appendShape(shape, false);
        this.dirty = true;
        this.pointsStale = true;
    }

    public void addRectangle(RectangleF2 rect) {
        this.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addRectangle(Rectangle2 rect) {
        this.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addRectangle(int x, int y, int width, int height) {
        this.addRectangle((float) x, (float) y, (float) width, (float) height);
    }

    public void addLine(float x1, float y1, float x2, float y2) {
        Line2D.Float line = new Line2D.Float(x1, y1, x2, y2);
        this.getPath().appendShape(line, !this.consumeDirty());
        this.pointsStale = true;
    }

    public void addLine(Vector2 start, Vector2 end) {
        this.addLine(start.getX(), start.getY(), end.getX(), end.getY());
    }

    public void addLine(PointF2 start, PointF2 end) {
        this.addLine(start.getX(), start.getY(), end.getX(), end.getY());
    }

    public void addLine(int x1, int y1, int x2, int y2) {
        this.addLine((float) x1, (float) y1, (float) x2, (float) y2);
    }

    private void addLines(Variant[] points) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        } else if (points.length == 0) {
            throw new ArgumentException("Value of 'points' cannot be empty");
        } else {
            if (!this.consumeDirty() && !this.getPath().isEmpty()) {
                if (points[0].getX().floatValue() != this.getLastPoint().getX() || points[0].getY().floatValue() != this.getLastPoint().getY()) {
                    this.getPath().lineTo(points[0].getX().floatValue(), points[0].getY().floatValue());
                }
            } else {
                this.getPath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());
            }

            for (int i = 1; i < points.length; ++i) {
                this.getPath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
            }

            this.pointsStale = true;
        }
    }

    public void addLines(Vector2[] points) {
        this.addLines(Variant.ofArray(points));
    }

    public void addLines(PointF2[] points) {
        this.addLines(Variant.ofArray(points));
    }

    public void addPie(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GraphicsPath2 arc = buildArc(x, y, width, height, startAngle, sweepAngle, true);
        PointF2[] points = arc.getPoints();
        byte[] types = arc.getTypes();
        PointF2 center = points[points.length - 1];

        // Move the pie center to the front so the figure starts there.
        for (int i = types.length - 1; i >= 1; --i) {
            points[i] = points[i - 1];
        }

        points[0] = center;
        types[1] = 1;
        types[types.length - 1] = -125;
        if (startAngle == 0.0F && sweepAngle % 360.0F == 0.0F) {
            points[0].setY((int) (y + height / 2.0F));
            points[1].setY(points[0].getY());
            points[points.length - 1].setY(points[0].getY());
        }

        this.getPath().appendPath((new GraphicsPath2(points, types)).getPath(), false);
        this.dirty = true;
        this.pointsStale = true;
    }

    private static GraphicsPath2 buildArc(float x, float y, float width, float height, float startAngle, float sweepAngle, boolean pie) {
        GraphicsPath2 path = new GraphicsPath2();
        double ratio = width / height;
        double ratioSquared = ratio * ratio;
        double start = arcAngle(ratioSquared, (double) startAngle);
        double end = arcAngle(ratioSquared, (double) (startAngle + sweepAngle));
        double sweep = end - start;
        boolean fullCircle = sweep >= 360.0D;
        sweep = Math.min(sweep, 360.0D);
        if (sweep <= 90.0D) {
            Arc2D.Double arc = new Arc2D.Double((double) x, (double) y, (double) width, (double) height, -start, -sweep, pie ? 2 : 0);
            path.getPath().appendShape(arc, false);
        } else {
            boolean first = true;

            // Longer arcs are built from quarter arcs.
            while (sweep > 90.0D) {
                Arc2D.Double quarter = new Arc2D.Double((double) x, (double) y, (double) width, (double) height, -start, -90.0D, 0);
                appendSegments(path, quarter, first);
                first = false;
                start += 90.0D;
                sweep -= 90.0D;
            }

            Arc2D.Double rest = new Arc2D.Double((double) x, (double) y, (double) width, (double) height, -start, -sweep, pie ? 2 : 0);
            appendSegments(path, rest, first);
        }

        if (fullCircle) {
            path.closePath();
        }

        path.pointsStale = true;
        return path;
    }

    private static void appendSegments(GraphicsPath2 path, Shape shape, boolean moveToStart) {
        PathIterator iterator = shape.getPathIterator((AffineTransform) null);
        double[] coords = new double[6];

        while (!iterator.isDone()) {
            switch (iterator.currentSegment(coords)) {
                case 0:
                    if (moveToStart) {
                        path.getPath().moveTo(coords[0], coords[1]);
                    }
                    break;
                case 1:
                    path.getPath().lineTo(coords[0], coords[1]);
                    break;
                case 2:
                    path.getPath().quadTo(coords[0], coords[1], coords[2], coords[3]);
                    break;
                case 3:
                    path.getPath().curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                    break;
                case 4:
                    path.getPath().closeSubpath();
                    break;
                default:
                    break;
            }

            iterator.next();
        }

        path.pointsStale = true;
    }

    public void addPie(Rectangle2 rect, float startAngle, float sweepAngle) {
        this.addPie(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    private void addPolygonPoints(Variant[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        } else if (points.length < 3) {
            throw new ArgumentException("Invalid parameter used.");
        } else {
            this.getPath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());

            // A last point equal to the first is skipped, since the figure is closed anyway.
            for (int i = 1; i < points.length && (points.length <= 3 || i != points.length - 1 || !points[i].equalsValue(points[0])); ++i) {
                this.getPath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
            }

            this.getPath().closeSubpath();
            this.dirty = true;
            this.pointsStale = true;
        }
    }

    public void addPolygon(Vector2[] points) {
        this.addPolygonPoints(Variant.ofArray(points));
    }

    public void addPolygon(PointF2[] points) {
        this.addPolygonPoints(Variant.ofArray(points));
    }

    public void addRectanglePath(float x, float y, float width, float height) {
        if (width > 0.0F && height > 0.0F) {
            this.getPath().moveTo(x, y);
            this.getPath().lineTo(x + width, y);
            this.getPath().lineTo(x + width, y + height);
            this.getPath().lineTo(x, y + height);
            this.getPath().closeSubpath();
            this.dirty = true;
            this.pointsStale = true;
        }
    }

    public void addRectanglePath(RectangleF2 rect) {
        this.addRectanglePath(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addRectanglePath(Rectangle2 rect) {
        this.addRectanglePath(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addPath(GraphicsPath2 addingPath, boolean connect) {
        if (addingPath == null) {
            throw new ArgumentNullException("Value of 'addingPath' cannot be null");
        } else {
            if (this.consumeDirty() || this.getPath().isEmpty() || addingPath.getPath().isEmpty()) {
                connect = false;
            }

            this.getPath().appendPath(addingPath.getPath(), connect);
            this.pointsStale = true;
        }
    }

    public PointF2 getLastPoint() {
        return this.getPath().getLastPoint();
    }

    public void reset() {
        this.getPath().reset();
        this.pointsStale = true;
    }

    public RectangleF2 getBounds() {
        return this.getBounds((Matrix2) null, (Pen2) null);
    }

    public RectangleF2 getBounds(Matrix2 matrix) {
        return this.getBounds(matrix, null);
    }

    public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen) {
        PointF2[] points = this.getPathData().getPoints();
        if (points.length > 0) {
            float left = points[0].getX();
            float top = points[0].getY();
            float right = left;
            float bottom = top;

            for (int i = 1; i < points.length; ++i) {
                if (points[i].getX() < left) {
                    left = points[i].getX();
                }

                if (points[i].getY() < top) {
                    top = points[i].getY();
                }

                if (points[i].getX() > right) {
                    right = points[i].getX();
                }

                if (points[i].getY() > bottom) {
                    bottom = points[i].getY();
                }
            }

            if (pen != null) {
                float halfWidth = Math.max(pen.getWidth(), 1.0F);
                halfWidth /= 2.0F;
                left -= halfWidth;
                top -= halfWidth;
                right += halfWidth;
                bottom += halfWidth;
            }

            if (matrix != null && !matrix.isIdentity()) {
                Rectangle2D.Float bounds = new Rectangle2D.Float(left, top, right - left, bottom - top);
                Rectangle2D transformed = matrix.getAffineTransform().createTransformedShape(bounds).getBounds2D();
                return new RectangleF2((float) transformed.getX(), (float) transformed.getY(), (float) transformed.getWidth(), (float) transformed.getHeight());
            } else {
                return RectangleF2.fromLTRB(left, top, right, bottom);
            }
        } else {
            return RectangleF2.empty.copyRect();
        }
    }

    public void transform(Matrix2 matrix) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        } else {
            this.getPath().transform(matrix.getAffineTransform());
            this.pointsStale = true;
        }
    }

    public boolean containsPoint(PointF2 point) {
        return this.containsPoint(point.getX(), point.getY(), null);
    }

    public boolean containsPoint(float x, float y, RenderContext2 context) {
        return this.getPath().contains(Math.round(x), Math.round(y));
    }

    private void addClosedCurve(Variant[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        } else if (points.length < 3) {
            throw new ArgumentException("Value of 'points' is not valid");
        } else {
            // The points are wrapped around at both ends so the spline closes smoothly.
            int index = (points.length + 3) * 2;
            float[] coords = new float[index];
            index--;
            coords[index] = points[1].getY().floatValue();
            index--;
            coords[index] = points[1].getX().floatValue();
            index--;
            coords[index] = points[0].getY().floatValue();
            index--;
            coords[index] = points[0].getX().floatValue();

            for (int i = points.length - 1; i >= 0; --i) {
                index--;
                coords[index] = points[i].getY().floatValue();
                index--;
                coords[index] = points[i].getX().floatValue();
            }

            index--;
            coords[index] = points[points.length - 1].getY().floatValue();
            index--;
            coords[index] = points[points.length - 1].getX().floatValue();
            this.appendCurve(coords, false, tension);
            this.closePath();
            this.pointsStale = true;
        }
    }

    public void addClosedCurve(PointF2[] points, float tension) {
        this.addClosedCurve(Variant.ofArray(points), tension);
    }

    public void addCurve(PointF2[] points) {
        this.addCurve(points, 0.5F);
    }

    private void addCurve(Variant[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        } else {
            this.addCurveSegments(points, 0, points.length - 1, tension);
        }
    }

    public void addCurve(Vector2[] points, float tension) {
        this.addCurve(Variant.ofArray(points), tension);
    }

    public void addCurve(PointF2[] points, float tension) {
        this.addCurve(Variant.ofArray(points), tension);
    }

    private void addCurveSegments(Variant[] points, int offset, int numberOfSegments, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        } else if (points.length < 2) {
            throw new ArgumentException("Value of 'points' is not valid");
        } else if (numberOfSegments <= 0) {
            throw new ArgumentException("Value of 'numberOfSegments' is not valid");
        } else if (offset < 0) {
            throw new ArgumentException("Value of 'offset' is not valid");
        } else if (offset + numberOfSegments >= points.length) {
            throw new ArgumentException("Value of 'offset' or 'numberOfSegments' is not valid");
        } else {
            int index = (numberOfSegments + 1) * 2 + 4;
            float[] coords = new float[index];
            int source = offset + numberOfSegments + 1;
            if (source == points.length) {
                --source;
                --index;
                coords[index] = points[source].getY().floatValue();
                --index;
                coords[index] = points[source].getX().floatValue();
            }

            while (index > 0 && source >= 0) {
                --index;
                coords[index] = points[source].getY().floatValue();
                --index;
                coords[index] = points[source].getX().floatValue();
                --source;
            }

            if (index > 0) {
                coords[1] = points[0].getY().floatValue();
                coords[0] = points[0].getX().floatValue();
            }

            this.appendCurve(coords, !this.consumeDirty() && !this.getPath().isEmpty(), tension);
        }
    }

    public void addCurveSegments(Vector2[] points, int offset, int numberOfSegments, float tension) {
        this.addCurveSegments(Variant.ofArray(points), offset, numberOfSegments, tension);
    }

    public void addCurveSegments(PointF2[] points, int offset, int numberOfSegments, float tension) {
        this.addCurveSegments(Variant.ofArray(points), offset, numberOfSegments, tension);
    }

    // Appends a cardinal spline through the x/y pairs in coords as cubic Bezier segments;
    // the first and last pairs only steer the end tangents.
    private void appendCurve(float[] coords, boolean connect, float tension) {
        float factor = tension / 3.0F;
        if (connect) {
            if (coords[2] != this.getLastPoint().getX() || coords[3] != this.getLastPoint().getY()) {
                this.getPath().lineTo(coords[2], coords[3]);
            }
        } else {
            this.getPath().moveTo(coords[2], coords[3]);
        }

        float dx = coords[4] - coords[0];
        float dy = coords[5] - coords[1];
        float controlX = coords[2] + factor * dx;
        float controlY = coords[3] + factor * dy;
        int end = coords.length - 4;

        for (int start = 2; start < end; start += 2) {
            int index = start;
            int prevX = index++;
            int prevY = index++;
            int currentX = index++;
            int currentY = index++;
            int nextX = index++;
            int nextY = index++;
            float tangentX = coords[nextX] - coords[prevX];
            float tangentY = coords[nextY] - coords[prevY];
            float endControlX = coords[currentX] - factor * tangentX;
            float endControlY = coords[currentY] - factor * tangentY;
            this.getPath().curveTo(controlX, controlY, endControlX, endControlY, coords[currentX], coords[currentY]);
            controlX = coords[currentX] + factor * tangentX;
            controlY = coords[currentY] + factor * tangentY;
        }

        this.pointsStale = true;
    }

    public void addString(String text, PlatformFontFamily family, int style, float emSize, Vector2 origin, StringFormat2 format) {
        this.addStringPath(text, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    public void addString(String text, PlatformFontFamily family, int style, float emSize, PointF2 origin, StringFormat2 format) {
        this.addStringPath(text, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    private void addStringPath(String text, PlatformFontFamily family, float emSize, int style, int unit, float x, float y, float width, float height, StringFormat2 format) {
        this.layoutString(text, family, emSize, style, unit, x, y, width, height, format, false);
    }

    private void layoutString(String text, PlatformFontFamily family, float emSize, int style, int unit, float x, float y, float width, float height, StringFormat2 format, boolean measureOnly) {
        if (text == null) {
            throw new NullReferenceException("Value of 's' cannot be null");
        } else if (family == null) {
            throw new ArgumentException("Value of 'family' cannot be null");
        } else {
            text = text.replaceAll("\u0000", "");
            EditorFont baseFont = null;
            String prepared;
            EditorFont font;
            if (emSize <= 0.0F) {
                font = new EditorFont(family, 1.0E-4F, style, unit);
                baseFont = font;
                prepared = FontFallback.shiftToPrivateUse(font.getFamilyName(), text);
                prepared = FontFallback.replaceEllipsisIfUnsupported(font, prepared);
                font = FontFallback.selectFontFor(font, prepared);
            } else {
                font = new EditorFont(family, emSize, style, unit);
                baseFont = font;
                prepared = FontFallback.shiftToPrivateUse(font.getFamilyName(), text);
                prepared = FontFallback.replaceEllipsisIfUnsupported(font, prepared);
                font = FontFallback.selectFontFor(font, prepared);
            }

            font = FontUtils.applyCjkSpacing(font, format, 4);
            GraphicsPath2 textPath = new GraphicsPath2();
            textPath.appendString((GraphicsPath2) null, font, baseFont, prepared, x, y, width, height, format);
            this.appendStringPath(textPath);
        }
    }

    private void appendString(GraphicsPath2 source, EditorFont font, EditorFont baseFont, String text, float x, float y, float width, float height, StringFormat2 format) {
        this.buildString(false, source, font, baseFont, text, x, y, width, height, format);
    }

    private GraphicsPath2 buildString(boolean detached, GraphicsPath2 source, EditorFont font, EditorFont baseFont, String text, float x, float y, float width, float height, StringFormat2 format) {
        GraphicsPath2 target = detached ? new GraphicsPath2() : this;
        FontRenderContext renderContext = new FontRenderContext((AffineTransform) null, true, true);
        TextLayout2 layout = new TextLayout2(null, text, font, baseFont, renderContext, format, width, height, false);
        int startIndex = target.getPath().getStartIndex();
        int startOffset = startIndex * 2;
        if (startOffset > 0) {
            target.getPath().setStartIndex(startIndex);
        }

        if (source == null) {
            boolean useFontOutline = font.isItalic3() && font.getNativeFont().getItalicAngle() == 0.0F && !FontFallback.isSymbolFamily(font.getFamilyName());

            for (LayoutLine line = layout.nextLine(); line != null; line = layout.nextLine()) {
                Shape shape = useFontOutline ? line.getHighlight(x, y, font) : line.getHighlightBounds(x, y);
                target.getPath().appendShape(shape, false);
            }
        } else {
            target.addPath(source, false);
        }

        target.closeFigure();
        AffineTransform offsetTransform = layout.getOffsetTransform();
        if (offsetTransform != null) {
            target.getPath().applyTransform(offsetTransform, startOffset, target.getPath().getPointTotal() - startOffset);
        }

        target.pointsStale = true;
        return target;
    }

    private void appendStringPath(GraphicsPath2 textPath) {
        GraphicsPath2 wrapper = new GraphicsPath2();
        int startIndex = this.getPath().getStartIndex();
        int startOffset = startIndex * 2;
        if (startOffset > 0) {
            this.getPath().setStartIndex(startIndex);
        }

        wrapper.addPath(textPath, false);
        this.addPath(wrapper, false);
        this.closeFigure();
    }

    public void closeSubpaths() {
        if (this.getPointCount() < 1) {
            return;
        }

        NativePath path = this.getPath();
        path.closeAllFigures();
        if (!path.isEmpty()) {
            path.closeSubpath();
        }

        this.dirty = true;
        this.pointsStale = true;
    }

    public void closePath() {
        PathData data = new PathData(this.getPath());
        if (data.getTypes().length > 0) {
            this.getPath().closeSubpath();
        }

        this.dirty = true;
        this.pointsStale = true;
    }

    public void flatten() {
        this.flatten((Matrix2) null, 0.25F);
    }

    public void flatten(Matrix2 matrix, float flatness) {
        AffineTransform transform = null;
        if (matrix != null) {
            transform = matrix.getAffineTransform();
        }

        if (!this.getPath().hasSegments()) {
            return;
        }

        this.appendIterator(this.getPath().getPathIterator(transform, (double) flatness));
        this.pointsStale = true;
    }

    public void closeFigure() {
        this.getPath().closeFigure();
    }

    public void invalidate() {
        this.dirty = true;
    }

    public void widen(Pen2 pen) {
        this.widen(pen, (Matrix2) null);
    }

    public void widen(Pen2 pen, Matrix2 matrix) {
        this.widen(pen, matrix, 0.6666667F);
    }

    public void widen(Pen2 pen, Matrix2 matrix, float flatness) {
        if (pen == null) {
            throw new ArgumentNullException("pen");
        } else if (this.getPointCount() == 0) {
            return;
        } else if (this.getPointCount() <= 1) {
            throw new OutOfMemoryException("Path count must be greater than 1");
        } else {
            PathRenderer.paintPath(this, pen, matrix, flatness);
            this.pointsStale = true;
        }
    }

    // Returns whether the next shape starts a new figure, and clears that state.
    private boolean consumeDirty() {
        boolean wasDirty = this.dirty;
        this.dirty = false;
        return wasDirty;
    }

    private void appendIterator(PathIterator iterator) {
        NativePath flattened = new NativePath();
        flattened.appendIterator(iterator, false);
        fromObject((Object) flattened);
    }

    void setPoints(PointF2[] points, byte[] types) {
        this.setPointsAndTypes(Variant.ofArray(points), types);
    }

    // The low three bits of each type give the point kind (0 start, 1 line, 3 Bezier);
    // 0x80 and 4 close the subpath, 0x20 closes the figure.
    private void setPointsAndTypes(Variant[] points, byte[] types) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        } else if (types == null) {
            throw new NullReferenceException("Value of 'types' cannot be null");
        } else if (points.length != types.length) {
            throw new ArgumentException("Value of 'pts.length' must be equal to 'types.length'");
        } else {
            this.getPath().reset();
            if (types.length > 0 && (types[0] & 255 & 7) != 0) {
                types[0] = 0;
            }

            for (int i = 0; i < points.length; ++i) {
                switch (types[i] & 255 & 7) {
                    case 0:
                        this.getPath().moveTo(points[i].getX().floatValue(), points[i].getY().floatValue());
                        break;
                    case 1:
                        this.getPath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
                        break;
                    case 3:
                        if (i + 2 >= points.length || (types[i + 1] & 255 & 7) != 3 || (types[i + 2] & 255 & 7) != 3) {
                            this.setPoints(new PointF2[0], new byte[0]);
                            this.pointsStale = true;
                            return;
                        }

                        float x1 = points[i].getX().floatValue();
                        float y1 = points[i].getY().floatValue();
                        float x2 = points[++i].getX().floatValue();
                        float y2 = points[i].getY().floatValue();
                        float x3 = points[++i].getX().floatValue();
                        float y3 = points[i].getY().floatValue();
                        this.getPath().curveTo(x1, y1, x2, y2, x3, y3);
                        break;
                    default:
                        break;
                }

                if ((types[i] & 255 & 128) != 0) {
                    this.getPath().closeSubpath();
                }

                if ((types[i] & 255 & 4) != 0) {
                    this.getPath().closeSubpath();
                }

                if (i == points.length - 1 && points.length == types.length - 1) {
                    if ((types[i + 1] & 255 & 128) != 0) {
                        this.getPath().closeSubpath();
                    }

                    if ((types[i + 1] & 255 & 4) != 0) {
                        this.getPath().closeSubpath();
                    }
                }

                if ((types[i] & 255 & 32) != 0) {
                    this.closeFigure();
                }
            }

            this.pointsStale = true;
        }
    }

    public GraphicsPath2[] splitSubpaths(boolean keepMarkers) {
        if (this.getPath().getCount() < 2) {
            return new GraphicsPath2[]{(GraphicsPath2) this.deepClone()};
        } else {
            byte[] types = this.getTypes();
            int[] starts = new int[types.length];
            int startCount = 0;

            for (int i = 0; i < types.length; ++i) {
                if (types[i] == 0) {
                    starts[startCount++] = i;
                }
            }

            if (startCount == 1) {
                return new GraphicsPath2[]{(GraphicsPath2) this.deepClone()};
            } else {
                PointF2[] points = this.getPoints();
                List list = new ArrayList<>();

                for (int figure = 0; figure < startCount; ++figure) {
                    int length = (figure == startCount - 1 ? types.length : starts[figure + 1]) - starts[figure];
                    byte[] figureTypes = new byte[length];
                    PointF2[] figurePoints = new PointF2[length];

                    for (int i = 0; i < length; ++i) {
                        figurePoints[i] = points[starts[figure] + i].copy();
                        figureTypes[i] = types[starts[figure] + i];
                    }

                    GraphicsPath2 subpath = new GraphicsPath2(figurePoints, figureTypes);
                    if (keepMarkers) {
                        throw new NotImplementedException();
                    }

                    list.add(subpath);
                }

                return (GraphicsPath2[]) list.toArray(new GraphicsPath2[list.size()]);
            }
        }
    }

    public boolean hasOpenFigures() {
        if (!this.getPath().isEmpty()) {
            return true;
        } else {
            byte[] types = this.getTypes();

            for (int i = 1; i < types.length; ++i) {
                if (types[i] == 0 && (types[i - 1] & 128) == 0) {
                    return true;
                }
            }

            return false;
        }
    }

    public boolean hasClosedFigure() {
        if (this.getPointCount() == 0) {
            return false;
        } else if (this.getPath().isEmpty()) {
            return true;
        } else {
            byte[] types = this.getTypes();

            for (byte type : types) {
                if ((type & 128) != 0) {
                    return true;
                }
            }

            return false;
        }
    }

    boolean hasCurvature() {
        if (!this.getPath().isEmpty()) {
            return false;
        } else {
            byte[] types = this.getTypes();
            PointF2[] points = this.getPoints();
            int figureStart = 0;

            for (int i = 0; i < types.length; ++i) {
                if ((types[i] & 128) != 0) {
                    if (i - figureStart < 2) {
                        figureStart = i + 1;
                    } else {
                        for (int j = figureStart; j + 2 <= i; ++j) {
                            if (!CurveFlatness.isFlat(points[j], points[j + 1], points[j + 2], 0.499F)) {
                                return true;
                            }
                        }

                        figureStart = i + 1;
                    }
                }
            }

            return false;
        }
    }

    public static Shape toShape(GraphicsPath2 path) {
        return path == null ? null : path.getPath().toShape();
    }

    public static GraphicsPath2 fromObject(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof GeneralPath) {
            return new GraphicsPath2((GeneralPath) value);
        } else {
            return value instanceof Shape ? new GraphicsPath2(new NativePath((Shape) value)) : null;
        }
    }
}
