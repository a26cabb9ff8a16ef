/*
 * A mutable 2D path that is built from lines, arcs, Bézier and cardinal curves, rectangles,
 * polygons, ellipses and text outlines, and kept in a PathIterator2 owned by the PathHolder base.
 * The add methods append to that native path; most open-segment adds ask consumeNewFigureFlag
 * whether to join the current figure or start a new one, while ellipses, polygons, rectangles,
 * closed arcs and closed curves set newFigure again so the next open segment starts fresh. The
 * fill mode is held both in a field and as the native winding rule. Point and type arrays
 * round-trip through setPointsAndTypes and PathData snapshots, and flatten, warp and widen rewrite
 * the stored geometry in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.PathHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathIterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.CurveMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.CurveTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.CurvePointMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontutils.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLayout2;
import com.belvovio.editor.internal.imaging.internal.textlayout.TextLine;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Final path type whose geometry lives entirely in the PathIterator2 returned by getNativePath;
 * the two fields below carry the only extra state, and deepClone copies both.
 */
public final class GraphicsPath2 extends PathHolder implements DeepCloneable {
    /**
     * Fill mode as given by callers; the values 0 and 1 are mapped to a native winding rule
     * through PathIterator2.windingRule, and getFillMode reports this field rather than reading
     * the rule back.
     */
    private int fillMode = 0;
    /**
     * When true, the next open segment (line, arc, Bézier, curve, lines, path) starts a new figure
     * instead of joining the last point; it starts true so that the first segment opens a figure.
     */
    private boolean newFigure = true;

    /**
     * Every constructor hands PathHolder a PathIterator2, so this cast holds for all instances.
     */
    public PathIterator2 getNativePath() {
        return (PathIterator2) getPath();
    }

    /**
     * Shares the given native path rather than copying it; deepClone and fromShape rely on this to
     * wrap a path they have just built.
     */
    private GraphicsPath2(PathIterator2 path) {
        super(path);
    }

    /**
     * Wraps an AWT GeneralPath; only fromShape calls this.
     */
    private GraphicsPath2(GeneralPath path) {
        super(new PathIterator2(path));
    }

    /**
     * Default fill mode 0.
     */
    public GraphicsPath2() {
        this(0);
    }

    /**
     * Only 0 and 1 reach the native winding rule; any other value is still stored in the field,
     * and setFillMode is the only path that rejects such values.
     */
    public GraphicsPath2(int fillMode) {
        this(new PathIterator2());
        if (fillMode == 0 || fillMode == 1) {
            getNativePath().setWindingRule(PathIterator2.windingRule(fillMode));
        }

        this.fillMode = fillMode;
    }

    /**
     * Defaults the fill mode to 0 and loads the arrays via setPointsAndTypes.
     */
    public GraphicsPath2(IntPoint[] points, byte[] types) {
        this(points, types, 0);
    }

    public GraphicsPath2(PointF2[] points, byte[] types) {
        this(points, types, 0);
    }

    /**
     * The winding rule is set from fillMode before loading, but the fillMode field keeps its
     * default 0; setPointsAndTypes clears the fresh path and decodes the pairs, so both arrays
     * must have equal length.
     */
    GraphicsPath2(PathPoint[] points, byte[] types, int fillMode) {
        this(new PathIterator2());
        getNativePath().setWindingRule(PathIterator2.windingRule(fillMode));
        setPointsAndTypes(points, types);
    }

    /**
     * IntPoint and PointF2 arrays are first converted to PathPoint so that one decoder serves
     * both.
     */
    public GraphicsPath2(IntPoint[] points, byte[] types, int fillMode) {
        this(PathPoint.toPathPoints(points), types, fillMode);
    }

    public GraphicsPath2(PointF2[] points, byte[] types, int fillMode) {
        this(PathPoint.toPathPoints(points), types, fillMode);
    }

    /**
     * Deep-copies the native path and copies both fields, so the clone keeps the same fill mode
     * and the same pending new-figure state.
     */
    @Override
    public Object deepClone() {
        GraphicsPath2 path = new GraphicsPath2((PathIterator2) getNativePath().deepClone());
        path.fillMode = this.fillMode;
        path.newFigure = this.newFigure;
        return path;
    }

    /**
     * Every branch yields the fillMode field: if the winding rule differs it returns the field
     * directly, and otherwise the rule equals the field, so returning 0, 1 or the rule gives the
     * same value.
     */
    public int getFillMode() {
        int windingRule = getNativePath().getWindingRule();
        if (windingRule != this.fillMode) {
            return this.fillMode;
        }

        if (windingRule == 0) {
            return 0;
        }

        if (windingRule == 1) {
            return 1;
        }

        return windingRule;
    }

    /**
     * Values outside 0..1 throw before anything changes, so the field and the winding rule stay in
     * step after a successful call.
     */
    public void setFillMode(int fillMode) {
        if (fillMode < 0 || fillMode > 1) {
            throw new InvalidEnumArgumentException("value");
        }

        getNativePath().setWindingRule(PathIterator2.windingRule(fillMode));
        this.fillMode = fillMode;
    }

    /**
     * Builds a new PathData from the native path on each call; getPoints, getPointTypes and
     * getPointCount each make their own snapshot.
     */
    public PathData getPathData() {
        return new PathData(getNativePath());
    }

    /**
     * An empty path throws instead of returning an empty array, so callers such as warp and split
     * check the point count or the figure count first.
     */
    public PointF2[] getPoints() {
        if (getPointCount() < 1)
            throw new ArgumentException("Parameter is invalid");
        return getPathData().getPoints();
    }

    /**
     * Two snapshots are built here: one for the emptiness check and one for the returned array.
     */
    public byte[] getPointTypes() {
        if (getPathData().getTypes().length < 1)
            throw new ArgumentException("Parameter is invalid");
        return getPathData().getTypes();
    }

    /**
     * Counts points through a full PathData snapshot, so repeated calls rebuild it each time.
     */
    public int getPointCount() {
        return getPathData().getPoints().length;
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

    /**
     * Angles arrive as geometric directions on the ellipse, clockwise in y-down space;
     * toEllipseAngle turns them into ellipse-parameter angles using the squared width/height
     * ratio, and the sweep becomes the converted end minus the converted start. For width 200 and
     * height 100 the ratio squared is 4, so a start of 45 becomes about 63.43.
     */
    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        double ratio = (width / height);
        double ratioSquared = ratio * ratio;
        double start = toEllipseAngle(ratioSquared, startAngle);
        double sweep = toEllipseAngle(ratioSquared, startAngle + sweepAngle) - start;

        // The angles are negated because Arc2D counts positive angles counterclockwise on screen,
        // while the incoming angles run clockwise; OPEN leaves the arc without chords to the
        // centre.
        Arc2D.Double arc = new Arc2D.Double(x, y, width, height, -start, -sweep, Arc2D.OPEN);

        // The arc joins the current figure unless a new figure is pending; the flag is cleared
        // either way.
        getNativePath().appendShape(arc, !consumeNewFigureFlag());

        // For a quarter sweep starting at 90 or 270 on a non-circular ellipse, a cubic whose
        // control points and end point all equal the last point is appended; it adds three
        // coincident points and does not change the drawn shape.
        if (width != height && (startAngle == 270F || startAngle == 90F) && sweepAngle == 90F) {
            PointF2 last = getNativePath().getLastPoint();

            if (last != null) {
                getNativePath().cubicTo(
                        last.getX(), last.getY(),
                        last.getX(), last.getY(),
                        last.getX(), last.getY());
            }
        }
    }

    /**
     * Converts a geometric angle in degrees to the matching ellipse-parameter angle. Example with
     * ratioSquared 4: at 135, tan is -1, the base angle is acos(1/sqrt(5)) ≈ 63.43 and quadrant 1
     * gives 180 - 63.43 = 116.57; at 405 the base is 63.43, quadrant 0 keeps it, and one whole
     * turn adds 360 for 423.43.
     */
    static double toEllipseAngle(double ratioSquared, double angle) {
        double tan = Math.tan(Math.toRadians(angle));
        // The expression equals atan(sqrt(ratioSquared) * |tan|), so it always lies in 0..90 and
        // carries no quadrant; the switch below puts it back in the right quadrant.
        double toDegrees = Math.toDegrees(Math.acos(1 / Math.sqrt(1 + ratioSquared * (tan * tan))));

        // Counts whole quarter turns of |angle|; the mask by 3 wraps every four quarters, so 450
        // falls in quadrant 1 again, and the whole turns are added back at the end.
        switch ((Math.abs((int) angle) / 90) & 3) {
            case 0:
                break;

            case 1:
                toDegrees = 180 - toDegrees;
                break;

            case 2:
                toDegrees = 180 + toDegrees;
                break;

            case 3:
                toDegrees = 360.0 - toDegrees;
                break;
        }

        // The sign is restored after mirroring, so -45 maps to about -63.43 for ratioSquared 4.
        if (angle < 0)
            toDegrees = -toDegrees;
        // (int) angle / 360 truncates toward zero, so -405 adds -360 and 405 adds 360, which keeps
        // whole turns that the tangent cannot see.
        return toDegrees + ((int) angle / 360) * 360;
    }

    public void addBezier(IntPoint p1, IntPoint p2, IntPoint p3, IntPoint p4) {
        this.addBezier(p1.getX(), p1.getY(), p2.getX(), p2.getY(),
                p3.getX(), p3.getY(), p4.getX(), p4.getY());
    }

    public void addBezier(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) {
        this.addBezier(p1.getX(), p1.getY(), p2.getX(), p2.getY(),
                p3.getX(), p3.getY(), p4.getX(), p4.getY());
    }

    public void addBezier(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        this.addBezier((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3,
                (float) x4, (float) y4);
    }

    /**
     * Appends one cubic from (x1,y1) to (x4,y4) with the middle points as controls, joined to the
     * current figure unless a new figure is pending.
     */
    public void addBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        CubicCurve2D.Float curve = new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4, y4);
        getNativePath().appendShape(curve, !consumeNewFigureFlag());
    }

    /**
     * Needs 3k+1 points with k at least 1, e.g. 4, 7 or 10. The first four go through addBezier,
     * which applies the new-figure rule, and each following triple continues from the previous end
     * point, so 7 points give two joined curves.
     */
    private void addCurves(PathPoint[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        if ((points.length < 4) || (points.length % 3 != 1))
            throw new ArgumentException("points");

        this.addBezier(points[0].getX().floatValue(), points[0].getY().floatValue(), points[1].getX().floatValue(), points[1].getY().floatValue(), points[2].getX().floatValue(), points[2].getY().floatValue(), points[3].getX().floatValue(), points[3].getY().floatValue());
        for (int i = 4; i < points.length; i += 3) {
            this.getNativePath().cubicTo(points[i].getX().floatValue(), points[i].getY().floatValue(), points[i + 1].getX().floatValue(), points[i + 1].getY().floatValue(), points[i + 2].getX().floatValue(), points[i + 2].getY().floatValue());
        }
    }

    public void addCurves(IntPoint[] points) {
        this.addCurves(PathPoint.toPathPoints(points));
    }

    public void addCurves(PointF2[] points) {
        this.addCurves(PathPoint.toPathPoints(points));
    }

    /**
     * Appended unconnected; newFigure is set without being consumed, so the next open segment
     * starts its own figure instead of joining the ellipse.
     */
    public void addEllipse(float x, float y, float width, float height) {
        Ellipse2D.Float ellipse = new Ellipse2D.Float(x, y, width, height);
        this.getNativePath().appendShape(ellipse, false);
        this.newFigure = true;
    }

    public void addEllipse(RectangleF2 rect) {
        this.addEllipse(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addEllipse(Rectangle2 rect) {
        this.addEllipse(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addEllipse(int x, int y, int width, int height) {
        this.addEllipse((float) x, (float) y, (float) width, (float) height);
    }

    /**
     * Joins the current figure unless a new figure is pending, the same rule that addArc and
     * addBezier follow.
     */
    public void addLine(float x1, float y1, float x2, float y2) {
        Line2D.Float line = new Line2D.Float(x1, y1, x2, y2);
        getNativePath().appendShape(line, !consumeNewFigureFlag());
    }

    public void addLine(IntPoint p1, IntPoint p2) {
        this.addLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    public void addLine(PointF2 p1, PointF2 p2) {
        this.addLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    public void addLine(int x1, int y1, int x2, int y2) {
        this.addLine((float) x1, (float) y1, (float) x2, (float) y2);
    }

    /**
     * Appends a polyline, rejecting null and empty arrays before the path is touched.
     */
    private void addLines(PathPoint[] points) {
        if (points == null)
            throw new ArgumentNullException("Value of 'points' cannot be null");

        if (points.length == 0)
            throw new ArgumentException("Value of 'points' cannot be empty");

        // The flag is read first, so it is cleared even when isCurved decides the outcome; when
        // continuing, a line to the first point is added only if that point differs from the
        // current last point, which avoids a zero-length segment.
        if (!consumeNewFigureFlag() && !getNativePath().isCurved()) {
            if (points[0].getX().floatValue() != getLastPoint().getX() || points[0].getY().floatValue() != getLastPoint().getY())
                getNativePath().lineTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        } else getNativePath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());

        for (int i = 1; i < points.length; i++) {
            getNativePath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
        }
    }

    public void addLines(IntPoint[] points) {
        this.addLines(PathPoint.toPathPoints(points));
    }

    public void addLines(PointF2[] points) {
        this.addLines(PathPoint.toPathPoints(points));
    }

    /**
     * Builds a closed pie-shaped arc in a scratch path using the same angle conversion as addArc,
     * then reorders it and appends it as its own closed figure.
     */
    public void addClosedArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        double ratio = (width / height);
        double ratioSquared = ratio * ratio;
        double start = toEllipseAngle(ratioSquared, startAngle);
        double sweep = toEllipseAngle(ratioSquared, startAngle + sweepAngle) - start;

        Arc2D.Double arc = new Arc2D.Double(x, y, width, height, -start, -sweep, Arc2D.PIE);
        GraphicsPath2 arcPath = new GraphicsPath2();
        arcPath.getNativePath().appendShape(arc, false);
        PointF2[] points = arcPath.getPoints();
        byte[] types = arcPath.getPointTypes();
        PointF2 lastPoint = points[points.length - 1];
        // Every point shifts one slot later and the old last point moves to index 0; the type
        // array is not shifted, so only the entries set below change.
        for (int i = types.length - 1; i >= 1; i--) {
            points[i] = points[i - 1];
        }

        points[0] = lastPoint;
        // Index 1, now the old first point, becomes a line (1); the last entry, -125, is 0x83
        // under the masks that setPointsAndTypes applies: low bits 3 for a cubic point plus the
        // close bit 0x80.
        types[1] = 1;
        types[types.length - 1] = -125;

        // Applies only when the arc starts at 0 and sweeps a whole number of turns, e.g. 360 or
        // -720; it overwrites the X coordinates of the first, second and last points.
        if (startAngle == 0.0f && (sweepAngle % 360.0f) == 0.0f) {
            points[0].setX((int) (y + (height / 2.0f)));
            points[1].setX(points[0].getY());
            points[points.length - 1].setX(points[0].getY());
        }

        // The arrays are decoded into a fresh path by setPointsAndTypes and appended unconnected;
        // setting newFigure afterwards keeps the next open segment out of this closed figure.
        this.getNativePath().appendPath(new GraphicsPath2(points, types).getNativePath(), false);

        this.newFigure = true;
    }

    public void addClosedArc(Rectangle2 rect, float startAngle, float sweepAngle) {
        this.addClosedArc((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight(), startAngle, sweepAngle);
    }

    public void addClosedArc(int x, int y, int width, int height, float startAngle, float sweepAngle) {
        this.addClosedArc((float) x, (float) y, (float) width, (float) height, startAngle, sweepAngle);
    }

    /**
     * Always starts its own figure with moveTo and never consumes the flag; it needs at least
     * three points.
     */
    private void addPolygon(PathPoint[] points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        if (points.length < 3) {
            throw new ArgumentException("Invalid parameter used.");
        }

        getNativePath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        for (int i = 1; i < points.length; i++) {
            // With more than three points, a final point equal to the first is dropped because
            // closeFigure already returns there: A,B,C,A becomes moveTo A, lines to B and C, then
            // close. With exactly three points nothing is dropped.
            if (points.length > 3 && i == points.length - 1 && points[i].equalsPoint(points[0]))
                break;
            getNativePath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
        }

        getNativePath().closeFigure();
        this.newFigure = true;
    }

    public void addPolygon(IntPoint[] points) {
        this.addPolygon(PathPoint.toPathPoints(points));
    }

    public void addPolygon(PointF2[] points) {
        this.addPolygon(PathPoint.toPathPoints(points));
    }

    /**
     * A zero or negative width or height adds nothing and leaves newFigure as it was; otherwise
     * the four corners are added from the top-left corner through the top-right corner and the
     * figure is closed.
     */
    public void addRectangle(float x, float y, float width, float height) {
        if (width > 0.0f && height > 0.0f) {
            getNativePath().moveTo(x, y);
            getNativePath().lineTo(x + width, y);
            getNativePath().lineTo(x + width, y + height);
            getNativePath().lineTo(x, y + height);
            getNativePath().closeFigure();
            this.newFigure = true;
        }
    }

    public void addRectangle(RectangleF2 rect) {
        this.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addRectangle(Rectangle2 rect) {
        this.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * The array must be non-null and non-empty; each entry goes through addRectangle, so
     * degenerate rectangles are skipped one by one without an error.
     */
    public void addRectangles(Rectangle2[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }

        for (Rectangle2 rect : rects) {
            this.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
    }

    public void addRectangles(RectangleF2[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }

        for (RectangleF2 rect : rects) {
            this.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
    }

    /**
     * Appends another path's geometry into this one, optionally joining its first figure to the
     * current one.
     */
    public void addPath(GraphicsPath2 addingPath, boolean connect) {
        if (addingPath == null) {
            throw new ArgumentNullException("Value of 'addingPath' cannot be null");
        }

        // The flag is read first and so is always cleared; connecting is also refused when either
        // native path reports isCurved, so the caller's connect only holds when none of these
        // apply.
        if (consumeNewFigureFlag() || getNativePath().isCurved() || addingPath.getNativePath().isCurved()) {
            connect = false;
        }

        getNativePath().appendPath(addingPath.getNativePath(), connect);
    }

    public PointF2 getLastPoint() {
        return getNativePath().getLastPoint();
    }

    /**
     * Only the geometry is cleared; the fillMode field and the newFigure flag keep their values.
     */
    public void clearPath() {
        getNativePath().clear();
    }

    public RectangleF2 getBounds() {
        return this.getBounds((Matrix2) null, (Pen2) null);
    }

    public RectangleF2 getBounds(Matrix2 matrix) {
        return this.getBounds(matrix, null);
    }

    /**
     * The native path fills the holder and reports success; a false result becomes an
     * ArgumentException instead of returning the placeholder rectangle.
     */
    private RectangleF2 computeBounds(Matrix2 matrix, Pen2 pen) {
        ArrayHolder<RectangleF2> holder = new ArrayHolder<RectangleF2>(new RectangleF2());
        if (this.getNativePath().computeBounds(holder, matrix, pen)) {
            return holder.value;
        } else {
            throw new ArgumentException();
        }
    }

    /**
     * The untransformed path bounds are compared with the bounds of a newly built Region2; if the
     * path reaches or passes any of those edges, a copy of the region bounds is returned and the
     * matrix and pen are ignored. Only otherwise are the bounds computed with the matrix and pen
     * applied.
     */
    public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen) {
        RectangleF2 regionBounds = new RectangleF2(new Region2().getBounds());
        RectangleF2 pathBounds = new RectangleF2(getNativePath().getBounds2D());

        if (pathBounds.getX() <= regionBounds.getX()
                || pathBounds.getY() <= regionBounds.getY()
                || pathBounds.getWidth() >= regionBounds.getWidth()
                || pathBounds.getHeight() >= regionBounds.getHeight()) {
            return regionBounds.copy();
        } else {
            return computeBounds(matrix, pen);
        }
    }

    /**
     * Rewrites every stored point through the matrix's AffineTransform; a null matrix throws
     * before any change.
     */
    public void transform(Matrix2 matrix) {
        if (matrix == null)
            throw new ArgumentNullException("matrix");

        getNativePath().transformPath(matrix.getTransform());
    }

    public boolean isVisibleAt(IntPoint p) {
        return this.isVisibleAt(p.getX(), p.getY(), (GraphicsContext2) null);
    }

    public boolean isVisibleAt(PointF2 p) {
        return this.isVisibleAt(p.getX(), p.getY(), (GraphicsContext2) null);
    }

    public boolean isVisibleAt(int x, int y) {
        return this.isVisibleAt(x, y, (GraphicsContext2) null);
    }

    public boolean isVisibleAt(float x, float y) {
        return this.isVisibleAt(x, y, (GraphicsContext2) null);
    }

    public boolean isVisibleAt(IntPoint p, GraphicsContext2 context) {
        return this.isVisibleAt(p.getX(), p.getY(), context);
    }

    public boolean isVisibleAt(PointF2 p, GraphicsContext2 context) {
        return this.isVisibleAt(p.getX(), p.getY(), context);
    }

    /**
     * The context argument is not passed on; the float overload does not use it either.
     */
    public boolean isVisibleAt(int x, int y, GraphicsContext2 context) {
        return this.isVisibleAt((float) x, (float) y, (GraphicsContext2) null);
    }

    /**
     * Coordinates are rounded to the nearest integers before the fill test, so (2.5, 3.4) is
     * tested as (3, 3); contains below tests unrounded values.
     */
    public boolean isVisibleAt(float x, float y, GraphicsContext2 context) {
        return getNativePath().contains(Math.round(x), Math.round(y));
    }

    /** Whether the point lies inside the path, tested at the exact coordinates (isVisibleAt rounds them). */
    public boolean contains(float x, float y) {
        return getNativePath().contains(x, y);
    }

    /** The bounds of the path's points, untransformed and without a pen. */
    public Rectangle2D getBounds2D() {
        return getNativePath().getBounds2D();
    }

    public void closeAllFigures() {
        getNativePath().closeAll();
    }

    public void addClosedCurve(IntPoint[] points) {
        this.addClosedCurve(points, 0.5f);
    }

    public void addClosedCurve(PointF2[] points) {
        this.addClosedCurve(points, 0.5f);
    }

    /**
     * Draws a closed cardinal spline through all points with the given tension, starting a new
     * figure and closing it afterwards.
     */
    private void addClosedCurve(PathPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }
        if (points.length < 3) {
            throw new ArgumentException("Value of 'points' is not valid");
        }

        // coordinates are filled from the end: the last point wraps in front, the first two wrap behind
        int index = (points.length + 3) * 2;
        float[] coords = new float[index];
        coords[--index] = points[1].getY().floatValue();
        coords[--index] = points[1].getX().floatValue();
        coords[--index] = points[0].getY().floatValue();
        coords[--index] = points[0].getX().floatValue();
        for (int i = points.length - 1; i >= 0; i--) {
            coords[--index] = points[i].getY().floatValue();
            coords[--index] = points[i].getX().floatValue();
        }
        coords[--index] = points[points.length - 1].getY().floatValue();
        coords[--index] = points[points.length - 1].getX().floatValue();

        this.appendCurveSegments(coords, false, tension);
        // Closes the figure and sets newFigure, so later open segments do not join this curve.
        this.closeIfNonEmpty();
    }

    public void addClosedCurve(IntPoint[] points, float tension) {
        this.addClosedCurve(PathPoint.toPathPoints(points), tension);
    }

    public void addClosedCurve(PointF2[] points, float tension) {
        this.addClosedCurve(PathPoint.toPathPoints(points), tension);
    }

    public void addCurve(IntPoint[] points) {
        this.addCurve(points, 0.5f);
    }

    public void addCurve(PointF2[] points) {
        this.addCurve(points, 0.5f);
    }

    /**
     * Uses every point: offset 0 and length-1 segments, so 5 points give 4 segments.
     */
    private void addCurve(PathPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        this.addCurve(points, 0, points.length - 1, tension);
    }

    public void addCurve(IntPoint[] points, float tension) {
        this.addCurve(PathPoint.toPathPoints(points), tension);
    }

    public void addCurve(PointF2[] points, float tension) {
        this.addCurve(PathPoint.toPathPoints(points), tension);
    }

    /**
     * Draws numberOfSegments cardinal segments starting at points[offset], using the points just
     * outside that range as tangent neighbours when they exist.
     */
    private void addCurve(PathPoint[] points, int offset, int numberOfSegments, float tension) {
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
        // The range needs points up to offset+numberOfSegments; with 5 points, offset 2 and 3
        // segments need index 5 and throw.
        if (offset + numberOfSegments >= points.length) {
            throw new ArgumentException("Value of 'offset' or 'numberOfSegments' is not valid");
        }

        // The coordinate array holds the used points plus one neighbour on each side, filled from
        // the end backwards.
        int usedPoints = numberOfSegments + 1;
        int index = usedPoints * 2 + 4;
        float[] coords = new float[index];
        int pointIndex = offset + usedPoints;
        // When the range ends at the array's last point there is no point after it, so that last
        // point is written twice to serve as its own trailing neighbour.
        if (pointIndex == points.length) {
            pointIndex--;
            coords[--index] = points[pointIndex].getY().floatValue();
            coords[--index] = points[pointIndex].getX().floatValue();
        }

        // Copies points backwards until the array is full; with 5 points, offset 1 and 2 segments
        // the result is P0,P1,P2,P3,P4, so P1→P2→P3 is drawn with P0 and P4 as neighbours.
        for (; index > 0 && pointIndex >= 0; pointIndex--) {
            coords[--index] = points[pointIndex].getY().floatValue();
            coords[--index] = points[pointIndex].getX().floatValue();
        }

        // When offset is 0 no point precedes the range, so the first point fills the leading slot;
        // all 5 points then give P0,P0,P1,P2,P3,P4,P4.
        if (index > 0) {
            coords[1] = points[0].getY().floatValue();
            coords[0] = points[0].getX().floatValue();
        }

        // Joins the current figure only when no new figure is pending and isCurved is false; the
        // flag is cleared either way.
        this.appendCurveSegments(coords, !consumeNewFigureFlag() && !getNativePath().isCurved(), tension);
    }

    public void addCurve(IntPoint[] points, int offset, int numberOfSegments, float tension) {
        this.addCurve(PathPoint.toPathPoints(points), offset, numberOfSegments, tension);
    }

    public void addCurve(PointF2[] points, int offset, int numberOfSegments, float tension) {
        this.addCurve(PathPoint.toPathPoints(points), offset, numberOfSegments, tension);
    }

    // coords holds x/y pairs with one extra point before and after the drawn points
    private void appendCurveSegments(float[] coords, boolean connect, float tension) {
        // Each segment p(i)→p(i+1) gets controls p(i) + factor*(p(i+1) - p(i-1)) and p(i+1) -
        // factor*(p(i+2) - p(i)). With tension 0.5 and coordinates
        // (0,0),(0,0),(30,0),(60,0),(60,0), the first segment's controls are x=5 and x=20, and the
        // second's are x=40 and x=55.
        float factor = tension / 3.0f;
        if (connect) {
            // When connecting, a line is added only if the first drawn point differs from the
            // current last point.
            if (coords[2] != getLastPoint().getX() || coords[3] != getLastPoint().getY()) {
                getNativePath().lineTo(coords[2], coords[3]);
            }
        } else {
            getNativePath().moveTo(coords[2], coords[3]);
        }

        float dx = coords[4] - coords[0];
        float dy = coords[5] - coords[1];
        float control1X = coords[2] + factor * dx;
        float control1Y = coords[3] + factor * dy;
        // The loop stops before the final pair, which serves only as the trailing neighbour, so
        // the last drawn point is the second-to-last pair.
        int end = coords.length - 4;
        for (int i = 2; i < end; i += 2) {
            float nextDx = coords[i + 4] - coords[i];
            float nextDy = coords[i + 5] - coords[i + 1];
            float control2X = coords[i + 2] - factor * nextDx;
            float control2Y = coords[i + 3] - factor * nextDy;
            getNativePath().cubicTo(control1X, control1Y, control2X, control2Y, coords[i + 2], coords[i + 3]);
            // The next segment's first control reuses the chord just computed, so both sides of
            // each joint share one tangent direction.
            control1X = coords[i + 2] + factor * nextDx;
            control1Y = coords[i + 3] + factor * nextDy;
        }
    }

    /**
     * Point-based overloads pass infinite width and height as the layout box, while rectangle
     * overloads pass the rectangle's size; every public overload passes unit 2.
     */
    public void addString(String s, FontFamily family, int style, float emSize, IntPoint origin, StringFormat2 format) {
        this.addString(s, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    public void addString(String s, FontFamily family, int style, float emSize, PointF2 origin, StringFormat2 format) {
        this.addString(s, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    public void addString(String s, FontFamily family, int style, float emSize, Rectangle2 layoutRect, StringFormat2 format) {
        this.addString(s, family, emSize, style, 2, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format);
    }

    public void addString(String s, FontFamily family, int style, float emSize, RectangleF2 layoutRect, StringFormat2 format) {
        this.addString(s, family, emSize, style, 2, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format);
    }

    public void addString(String s, FontFamily family, int style, float emSize, IntPoint origin, StringFormat2 format, boolean flag) {
        this.addString(s, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format, flag);
    }

    public void addString(String s, FontFamily family, int style, float emSize, PointF2 origin, StringFormat2 format, boolean flag) {
        this.addString(s, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format, flag);
    }

    public void addString(String s, FontFamily family, int style, float emSize, Rectangle2 layoutRect, StringFormat2 format, boolean flag) {
        this.addString(s, family, emSize, style, 2, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format, flag);
    }

    public void addString(String s, FontFamily family, int style, float emSize, RectangleF2 layoutRect, StringFormat2 format, boolean flag) {
        this.addString(s, family, emSize, style, 2, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format, flag);
    }

    /**
     * Forwards with flag set to false.
     */
    private void addString(String s, FontFamily family, float emSize, int style, int unit, float x, float y, float width, float height, StringFormat2 format) {
        this.addString(s, family, emSize, style, unit, x, y, width, height, format, false);
    }

    /**
     * Converts text into glyph outlines appended to this path; a null string throws
     * NullReferenceException and a null family throws ArgumentException before anything is
     * appended.
     */
    private void addString(String s, FontFamily family, float emSize, int style, int unit, float x, float y, float width, float height, StringFormat2 format,
            boolean flag) {
        if (s == null) {
            throw new NullReferenceException("Value of 's' cannot be null");
        }
        if (family == null) {
            throw new ArgumentException("Value of 'family' cannot be null");
        }

        // Removes every NUL character before layout.
        String text = s.replaceAll("\0", "");
        FontDescriptor scaledFont = null;
        FontDescriptor scaledResolvedFont = null;
        int scale = 128;
        FontDescriptor font;
        String preparedText;
        FontDescriptor resolvedFont;
        // A size of zero or less builds a font at 0.0001 and leaves the scaled fonts null, so the
        // text is always laid out directly, without the enlarged pass below.
        if (emSize <= 0.0f) {
            FontDescriptor created = new FontDescriptor(family, 0.0001f, style, unit);
            font = created;
            preparedText = FontUtils.replaceMissingGlyphs(created, FontUtils.normalizeText(created.getNativeFont(), text));
            resolvedFont = FontUtils.resolveFont(created, preparedText);
        } else {
            FontDescriptor created = new FontDescriptor(family, emSize, style, unit);
            font = created;
            preparedText = FontUtils.replaceMissingGlyphs(created, FontUtils.normalizeText(created.getNativeFont(), text));
            resolvedFont = FontUtils.resolveFont(created, preparedText);
            // From here emSize is the resolved font's size, so the threshold below checks the size
            // after font resolution; both scaled descriptors are 128 times their source size.
            emSize = resolvedFont.getSize();
            scaledResolvedFont = new FontDescriptor(resolvedFont.getFamily(), emSize * scale, style, unit);
            scaledFont = new FontDescriptor(font.getFamily(), font.getSize() * scale, style, unit);
        }

        // small text is laid out at a larger size and scaled back down
        if (scaledResolvedFont != null && emSize < 80.0f) {
            // With emSize 10, layout happens at size 1280 with x, y, width and height also
            // multiplied by 128 (infinite sizes stay infinite), and the 1/128 matrix maps the
            // outlines back to the requested place and size.
            GraphicsPath2 scaledPath = new GraphicsPath2();
            scaledPath.addTextPath(null, FontAvailability.getAvailableFont(scaledResolvedFont, format, 4), scaledFont, preparedText,
                    x * scale, y * scale, width * scale, height * scale, format);
            scaledPath.transform(new Matrix2(1.0f / scale, 0.0f, 0.0f, 1.0f / scale, 0.0f, 0.0f));
            // The scaled-down outlines are merged into this path through appendTextPath instead of
            // being laid out here directly.
            appendTextPath(scaledPath);
        } else {
            addTextPath(null, FontAvailability.getAvailableFont(resolvedFont, format, 4), font, preparedText, x,
                    y, width, height, format);
        }
    }

    /**
     * Builds into this path (detached is false); the returned path is this one and is not needed.
     */
    private void addTextPath(GraphicsPath2 source, FontDescriptor font, FontDescriptor baseFont, String text, float x, float y, float width, float height, StringFormat2 format) {
        this.buildTextPath(false, source, font, baseFont, text, x, y, width, height, format);
    }

    /**
     * Lays out text line by line into either this path or a new one and applies the layout's
     * transform only to the coordinates added here.
     */
    private GraphicsPath2 buildTextPath(boolean detached, GraphicsPath2 source, FontDescriptor font, FontDescriptor baseFont, String text, float x, float y, float width, float height, StringFormat2 format) {
        GraphicsPath2 target = detached ? new GraphicsPath2() : this;
        // Identity transform, anti-aliased, fractional metrics.
        FontRenderContext context = new FontRenderContext(null, true, true);
        TextLayout2 layout = new TextLayout2(null,
                text, font, baseFont, context, format, width, height, false);
        int pointCount = target.getNativePath().getPointCount();
        // Existing content occupies the first pointCount*2 coordinates; 10 existing points give
        // offset 20, so the transformation below starts after them and leaves earlier figures
        // untouched.
        int coordOffset = pointCount * 2;
        if (coordOffset > 0) {
            target.getNativePath().ensureCapacity(pointCount);
        }

        if (source == null) {
            // italic requested but the font has no slant of its own
            boolean synthesizeItalic = font.isItalic() && font.getAwtFont().getItalicAngle() == 0.0f;
            // Each laid-out line becomes a shape appended unconnected, so lines never join each
            // other or earlier figures; iteration ends when nextLine returns null.
            for (TextLine line = layout.nextLine(); line != null; line = layout.nextLine()) {
                Shape shape = synthesizeItalic ? line.createShape(x, y, font) : line.buildShape(x, y);
                target.getNativePath().appendShape(shape, false);
            }
        } else {
            // With a prepared source path, its geometry is added instead of laying out lines,
            // still unconnected.
            target.addPath(source, false);
        }

        target.normalize();
        AffineTransform transform = layout.getTransform();
        if (transform != null) {
            // The count is the number of coordinates appended since coordOffset, so only the new
            // text is transformed.
            target.getNativePath().transformRange(transform, coordOffset, target.getNativePath().getCoordinateCount() - coordOffset);
        }

        return target;
    }

    /**
     * The text path is first copied into a fresh combined path, then appended to this one
     * unconnected and normalized.
     */
    private void appendTextPath(GraphicsPath2 path) {
        GraphicsPath2 combined = new GraphicsPath2();
        int pointCount = getNativePath().getPointCount();
        if (pointCount * 2 > 0) {
            getNativePath().ensureCapacity(pointCount);
        }

        combined.addPath(path, false);
        addPath(combined, false);
        normalize();
    }

    public void startFigure() {
        getNativePath().startFigure();
    }

    /**
     * An empty path is left as it is, and newFigure is not set in that case.
     */
    public void closeIfOpen() {
        if (this.getPointCount() < 1) {
            return;
        }

        PathIterator2 path = getNativePath();
        path.closeFigure();
        // When isCurved is false, closeFigure is called a second time.
        if (!path.isCurved()) path.closeFigure();
        this.newFigure = true;
    }

    /**
     * Unlike closeIfOpen, newFigure is set even when the path is empty and nothing is closed.
     */
    public void closeIfNonEmpty() {
        if (new PathData(getNativePath()).getTypes().length > 0)
            getNativePath().closeFigure();
        this.newFigure = true;
    }

    public void flatten() {
        this.flatten((Matrix2) null, 0.25f);
    }

    public void flatten(Matrix2 matrix) {
        this.flatten(matrix, 0.25f);
    }

    /**
     * Replaces curves with line segments at the given flatness (0.25 by default), with the
     * optional matrix applied while iterating, so the stored points end up transformed. A path for
     * which hasVisibleArea is false is left unchanged and is not transformed.
     */
    public void flatten(Matrix2 matrix, float flatness) {
        AffineTransform transform = null;
        if (matrix != null) {
            transform = matrix.getTransform();
        }

        if (!isVisible()) {
            return;
        }

        this.appendSegments(getNativePath().getPathIterator(transform, flatness));
    }

    /**
     * The source iterator walks this native path, so its segments are copied into a separate
     * PathIterator2 before the native path is cleared.
     */
    private void appendSegments(java.awt.geom.PathIterator source) {
        PathIterator2 path = new PathIterator2();
        path.appendIterator(source, false);
        // The flattened copy replaces the path's figures; the fill mode stays.
        getNativePath().clear();
        getNativePath().appendShape(path, false);
    }

    public boolean isOutlineVisible(IntPoint p, Pen2 pen) {
        return this.isOutlineVisible(p.getX(), p.getY(), pen, null);
    }

    public boolean isOutlineVisible(PointF2 p, Pen2 pen) {
        return this.isOutlineVisible(p.getX(), p.getY(), pen, null);
    }

    public boolean isOutlineVisible(int x, int y, Pen2 pen) {
        return this.isOutlineVisible(x, y, pen, null);
    }

    public boolean isOutlineVisible(float x, float y, Pen2 pen) {
        return this.isOutlineVisible(x, y, pen, null);
    }

    public boolean isOutlineVisible(IntPoint p, Pen2 pen, GraphicsContext2 graphics) {
        return this.isOutlineVisible(p.getX(), p.getY(), pen, graphics);
    }

    public boolean isOutlineVisible(PointF2 p, Pen2 pen, GraphicsContext2 graphics) {
        return this.isOutlineVisible(p.getX(), p.getY(), pen, graphics);
    }

    public boolean isOutlineVisible(int x, int y, Pen2 pen, GraphicsContext2 graphics) {
        return this.isOutlineVisible((float) x, (float) y, pen, graphics);
    }

    /**
     * Tests whether a point lies on the stroke of the path using a pen 0.5 narrower, e.g. width 3
     * becomes 2.5, at rounded coordinates, so (4.6, 1.2) is tested as (5, 1). A supplied graphics
     * context has its clip and smoothing mode saved and restored after drawing; without one, a 1x1
     * bitmap context is used. A null path or pen throws.
     */
    private static boolean isOutlineVisible(GraphicsPath2 path, float x, float y,
            Pen2 pen, GraphicsContext2 graphics) {
        float widthReduction = 0.5f;
        int savedMode = 2;
        if (path != null && pen != null) {
            GraphicsClip savedClip = null;
            GraphicsContext2 context;
            if (graphics != null) {
                context = graphics;
                savedClip = graphics.getClip();
                savedMode = context.getSmoothingMode();
            } else {
                context = GraphicsContext2.forPage(new Bitmap2(1, 1));
            }

            context.setSmoothingMode(2);
            Pen2 outlinePen = new Pen2(pen.getColor(), pen.getWidth() - widthReduction);
            context.drawPath(outlinePen, path);
            boolean contains = outlinePen.createStrokedShape(PathConverter.toShape(path.getNativePath()))
                    .contains(Math.round(x), Math.round(y));
            if (graphics != null) {
                graphics.setClip(savedClip);
                context.setSmoothingMode(savedMode);
            }

            return contains;
        }

        throw new ArgumentNullException();
    }

    /**
     * The pen is checked here so the error names it; the static helper also rejects a null path.
     */
    public boolean isOutlineVisible(float x, float y, Pen2 pen, GraphicsContext2 graphics) {
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }

        return isOutlineVisible(this, x, y, pen, graphics);
    }

    public void normalize() {
        getNativePath().normalize();
    }

    /**
     * Forces the next open segment to start a new figure.
     */
    public void markNewFigure() {
        this.newFigure = true;
    }

    // returns the pending new-figure flag and clears it
    private boolean consumeNewFigureFlag() {
        boolean value = this.newFigure;
        // Reading clears the flag, so each add method reads it at most once and commits to either
        // joining or starting a figure.
        this.newFigure = false;
        return value;
    }

    /**
     * Defaults: mode 0, flatness 0.25, no matrix; the source rectangle is copied before use.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect) {
        this.warp(destPoints, srcRect.copy(), null, 0, 0.25f);
    }

    public void warp(PointF2[] destPoints, RectangleF2 srcRect, Matrix2 matrix) {
        this.warp(destPoints, srcRect.copy(), matrix, 0, 0.25f);
    }

    public void warp(PointF2[] destPoints, RectangleF2 srcRect, Matrix2 matrix, int warpMode) {
        this.warp(destPoints, srcRect.copy(), matrix, warpMode, 0.25f);
    }

    /**
     * Reports the native path's hasVisibleArea; flatten also uses this to decide whether to run.
     */
    public boolean isVisible() {
        return getNativePath().hasVisibleArea();
    }

    /**
     * Returns true whenever isCurved is false. Otherwise it inspects the entry before each later
     * figure start: types 0,1,1,0 give true because the entry before the second start lacks the
     * close bit 0x80.
     */
    public boolean hasOpenFigures() {
        if (!getNativePath().isCurved()) {
            return true;
        }

        byte[] types = getPointTypes();
        for (int i = 1; i < types.length; i++) {
            if (types[i] == 0 && (types[i - 1] & 0x80) == 0)
                return true;
        }

        return false;
    }

    /**
     * Empty paths give false and an isCurved path gives true; otherwise the result is true only if
     * some type carries bit 0x80.
     */
    public boolean hasCurves() {
        if (getPointCount() == 0) {
            return false;
        }

        if (getNativePath().isCurved()) {
            return true;
        }

        byte[] types = this.getPointTypes();
        for (int i = 0; i < types.length; i++) {
            if ((types[i] & 0x80) != 0)
                return true;
        }

        return false;
    }

    /**
     * Only isCurved paths are checked. Figures end at a type with bit 0x80; a figure spanning
     * fewer than three points is skipped, and for a figure from index 0 closed at 4 the triples
     * (0,1,2), (1,2,3) and (2,3,4) are tested, with true returned for the first one that is not
     * flat within 0.499.
     */
    boolean hasSelfIntersections() {
        if (!getNativePath().isCurved())
            return false;

        byte[] types = getPointTypes();
        PointF2[] points = getPoints();

        int i = 0;
        for (int i1 = 0; i1 < types.length; i1++) {
            if ((types[i1] & 0x80) != 0) {
                if (i1 - i < 2) {
                    i = i1 + 1;
                    continue;
                }

                for (int i2 = i; i2 + 2 <= i1; i2++) {
                    if (!CurveMath.isFlat(points[i2], points[i2 + 1], points[i2 + 2], 0.499f))
                        return true;
                }

                i = i1 + 1;
            }
        }

        return false;
    }

    /**
     * Maps the path onto a curved patch derived from the first three destination points, using
     * either a per-point mapper (mode 0) or a CurveTransform (mode 1), and then flattens the
     * result.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect, Matrix2 matrix, int warpMode, float flatness) {
        if (destPoints == null) {
            throw new ArgumentNullException("destPoints");
        }

        if (destPoints.length < 1) {
            throw new ArgumentException("destPoints");
        }

        int pointCount = getPointCount();
        if (pointCount == 0) {
            return;
        }

        // An unknown mode or a single-point path empties the path instead of throwing.
        if ((warpMode != 0 && warpMode != 1) || pointCount == 1) {
            this.clearPath();
            return;
        }

        // A negative source width or height leaves the path unchanged.
        if ((srcRect.getWidth() < 0f) || (srcRect.getHeight() < 0f)) {
            return;
        }

        if (srcRect.isEmpty()) {
            getNativePath().setEmpty();
            return;
        }

        // With only one or two destination points the native path is reset and only the matrix, if
        // any, is applied.
        if (destPoints.length < 3) {
            getNativePath().resetPath();
            if (matrix != null) {
                this.transform(matrix);
            }

            return;
        }

        {
            PointF2[] patchPoints = destPoints;
            if (destPoints.length >= 3) {
                patchPoints = CurveMath.toCubicPoints(destPoints[0], destPoints[1], destPoints[2]);
            }

            // The four patch points become curve control points; the distances and angles from
            // cp[0] are the parameters the point mapper needs in mode 0.
            PointF2[] cp = CurveMath.cubicFromPoints(patchPoints[0], patchPoints[1], patchPoints[2], patchPoints[3]);
            double dist01 = CurveMath.distance(cp[0], cp[1]);
            double dist12 = CurveMath.distance(cp[1], cp[2]);
            double angle01 = CurveMath.angle(cp[0], cp[1]);
            double angle03 = CurveMath.angle(cp[0], cp[3]);

            // A zero bounds width or height is replaced by 1 so the scale ratios below never
            // divide by zero; a horizontal line from (0,5) to (10,5) gets height 1.
            RectangleF2 bounds = new RectangleF2(
                    (float) this.getPath().getBounds2D().getX(),
                    (float) this.getPath().getBounds2D().getY(),
                    (float) this.getPath().getBounds2D().getWidth() == 0 ? 1f : (float) this.getPath().getBounds2D().getWidth(),
                    (float) this.getPath().getBounds2D().getHeight() == 0 ? 1f : (float) this.getPath().getBounds2D().getHeight());

            GraphicsPath2 transformer = new GraphicsPath2();
            transformer.addRectangle(bounds);
            Matrix2 scaleMatrix = new Matrix2();
            // Path bounds 200 wide against a source rectangle 100 wide give scaleX 2, so the
            // helper rectangle is scaled by 0.5 and then moved by the offsets below.
            double scaleX = bounds.getWidth() / srcRect.getWidth();
            double scaleY = bounds.getHeight() / srcRect.getHeight();
            scaleMatrix.scale((float) (1.0 / scaleX), (float) (1.0 / scaleY));
            transformer.transform(scaleMatrix);
            Matrix2 translateMatrix = new Matrix2();
            translateMatrix.translate(-(float) ((bounds.getX() * 1f) / scaleX), -(float) ((bounds.getY() * 1f) / scaleY));
            translateMatrix.translate(-(-srcRect.getX() * 1F), -(-srcRect.getY() * 1F));
            transformer.transform(translateMatrix);

            PointF2[] mapped = getPoints();
            if (warpMode == 0) {
                for (int i1 = 0; i1 < mapped.length; i1++) {
                    mapped[i1] = CurvePointMapper.map(transformer.getBounds(), cp[0], dist01, dist12, angle01, angle03, mapped[i1]);
                }

                // Reloads the native path from the mapped points with the original types, so
                // setPointsAndTypes rebuilds the segments.
                setPointsAndTypes(mapped, this.getPointTypes());
                // Flatness outside 0..1 becomes 0.5, e.g. 1.5 or -0.1, while 0.25 is kept; the
                // matrix is applied during flattening.
                this.flatten(matrix, (flatness < 0 || flatness > 1) ? 0.5f : flatness);
            } else {
                PointF2[] mappedPoints = getPoints();
                CurveTransform curveTransform = new CurveTransform(transformer.getBounds().getScaleX(), transformer.getBounds().getScaleY(),
                        transformer.getBounds().getShearX(), transformer.getBounds().getShearY(),
                        new float[]{
                                cp[0].getX(), cp[0].getY(),
                                cp[1].getX(), cp[1].getY(),
                                cp[2].getX(), cp[2].getY(),
                                cp[3].getX(), cp[3].getY()});
                for (int i1 = 0; i1 < mappedPoints.length; i1++) {
                    mappedPoints[i1] = curveTransform.transformPoint(mappedPoints[i1]);
                }

                // The transformed points replace the path with their original types, as in mode 0.
                setPointsAndTypes(mappedPoints, getPointTypes());
                if (matrix != null) {
                    this.transform(matrix);
                }

                // The matrix was already applied above, so flattening runs with an identity
                // matrix.
                this.flatten(new Matrix2(), (flatness < 0 || flatness > 1) ? 0.5f : flatness);
            }
        }
    }

    public void widen(Pen2 pen) {
        this.widen(pen, null);
    }

    /**
     * Default flatness is 0.6666667, about two thirds.
     */
    public void widen(Pen2 pen, Matrix2 matrix) {
        this.widen(pen, matrix, 0.6666667f);
    }

    /**
     * Splits the path into one path per figure, where a figure starts at each type-0 entry; with
     * fewer than two figures a single deep clone is returned.
     */
    public GraphicsPath2[] split(boolean flag) {
        if (getNativePath().getFigureCount() < 2) {
            return new GraphicsPath2[]{(GraphicsPath2) deepClone()};
        }

        byte[] types = getPointTypes();
        int[] starts = new int[types.length];
        int figureCount = 0;

        for (int i = 0; i < types.length; i++) {
            if (types[i] == 0) starts[figureCount++] = i;
        }

        if (figureCount == 1)
            return new GraphicsPath2[]{(GraphicsPath2) deepClone()};

        PointF2[] points = getPoints();
        List list = new ArrayList();
        for (int i = 0; i < figureCount; i++) {
            // Each figure runs up to the next start, or to the end for the last one: types
            // 0,1,1,0,1 give starts 0 and 3 and lengths 3 and 2.
            int length = (i == figureCount - 1 ? types.length : starts[i + 1]) - starts[i];
            byte[] types1 = new byte[length];
            PointF2[] points1 = new PointF2[length];

            for (int j = 0; j < length; j++) {
                points1[j] = points[starts[i] + j].copy();
                types1[j] = types[starts[i] + j];
            }

            // Points are copied, and each new path has fill mode 0 whatever this path's fill mode
            // is.
            GraphicsPath2 figure = new GraphicsPath2(points1, types1);
            // A true flag throws while the first figure is processed, so nothing is returned.
            if (flag)
                throw new NotImplementedException();

            list.add(figure);
        }

        return (GraphicsPath2[]) list.toArray(new GraphicsPath2[0]);
    }

    /**
     * A null pen throws; an empty path is left as it is; a one-point path throws
     * OutOfMemoryException; everything else is handed to PathRenderer.renderTo with the matrix and
     * flatness.
     */
    public void widen(Pen2 pen, Matrix2 matrix, float flatness) {
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }

        if (getPointCount() == 0) {
            return;
        }

        if (getPointCount() <= 1) {
            throw new OutOfMemoryException("Path count must be greater than 1");
        }

        PathRenderer.renderTo(this, pen, matrix, flatness);
    }

    void setPointsAndTypes(PointF2[] points, byte[] types) {
        this.setPointsAndTypes(PathPoint.toPathPoints(points), types);
    }

    /**
     * Rebuilds the native path from parallel point and type arrays; null arrays or arrays of
     * different lengths throw before the path is cleared.
     */
    private void setPointsAndTypes(PathPoint[] points, byte[] types) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }

        if (types == null) {
            throw new NullReferenceException("Value of 'types' cannot be null");
        }

        if (points.length != types.length) {
            throw new ArgumentException("Value of 'pts.length' must be equal to 'types.length'");
        }

        getNativePath().clear();

        // A first entry whose low three bits are nonzero is forced to a move, and this writes into
        // the caller's array.
        if (types.length > 0 && (types[0] & 0xFF & 7) != 0)
            types[0] = 0;

        for (int i = 0; i < points.length; i++) {
            // The low three bits pick the segment: 0 moves, 1 draws a line, 3 starts a cubic; any
            // other value adds no segment but its flag bits still apply.
            switch (types[i] & 0xFF & 7) {
                case 0:
                    getNativePath().moveTo(points[i].getX().floatValue(), points[i].getY().floatValue());
                    break;
                case 1:
                    getNativePath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
                    break;
                case 3:
                    // A cubic needs three consecutive type-3 points and consumes them, so types
                    // 0,3,3,-125 give a move and one cubic, and the close bit of the third point
                    // closes it.
                    if (i + 2 < points.length && ((types[i + 1] & 0xFF & 7) == 3) && ((types[i + 2] & 0xFF & 7) == 3)) {
                        float floatValue = points[i].getX().floatValue();
                        float floatValue1 = points[i].getY().floatValue();
                        i++;
                        float floatValue2 = points[i].getX().floatValue();
                        float floatValue3 = points[i].getY().floatValue();
                        i++;
                        float floatValue4 = points[i].getX().floatValue();
                        float floatValue5 = points[i].getY().floatValue();
                        getNativePath().cubicTo(floatValue, floatValue1, floatValue2, floatValue3, floatValue4, floatValue5);
                        break;
                    }

                    // An incomplete cubic reloads with empty arrays, so the whole path ends up
                    // empty instead of partially built.
                    setPointsAndTypes(new PointF2[0], new byte[0]);
                    return;
                default:
                    break;
            }

            // The check reads the type at the current index, which after a cubic is its third
            // point; bits 0x80 and 4 each close the figure.
            if (((types[i] & 0xFF) & 0x80) != 0)
                getNativePath().closeFigure();
            if (((types[i] & 0xFF) & 4) != 0)
                getNativePath().closeFigure();
            if (i == (points.length - 1) && points.length == types.length - 1) {
                if (((types[i + 1] & 0xFF) & 0x80) != 0)
                    getNativePath().closeFigure();
                if (((types[i + 1] & 0xFF) & 4) != 0)
                    getNativePath().closeFigure();
            }

            // Bit 0x20 normalizes the native path at this point in the loop.
            if ((types[i] & 0xFF & 0x20) != 0)
                normalize();
        }
    }

    /**
     * A null path gives null; otherwise the native path's own Shape is returned.
     */
    public static Shape toShape(GraphicsPath2 path) {
        if (path == null)
            return null;
        return path.getNativePath().getShape();
    }

    /**
     * A null shape gives null; a GeneralPath is wrapped through the private constructor and any
     * other Shape is read through PathIterator2. The result has fill mode field 0 and a pending
     * new figure.
     */
    public static GraphicsPath2 fromShape(Shape shape) {
        if (shape == null)
            return null;
        else if (shape instanceof GeneralPath)
            return new GraphicsPath2((GeneralPath) shape);
        else return new GraphicsPath2(new PathIterator2(shape));
    }

    /**
     * Named segment-type constants registered with EnumBase; setPointsAndTypes decodes 0, 1 and 3
     * as segments, treats bit 4 as a close, and adds no segment for 2.
     */
    public static final class PathSegmentType extends EnumBase {
        public static final int SEG_MOVE_TO = 0;
        public static final int SEG_LINE_TO = 1;
        public static final int SEG_QUAD_TO = 2;
        public static final int SEG_CUBIC_TO = 3;
        public static final int SEG_CLOSE = 4;

        static {
            // Registration runs in the static initializer, once, when the class is first
            // initialized.
            EnumBase.register(new EnumBase.ConstantEnumBuilder(PathSegmentType.class, Integer.class) {
                {
                    addConstant("SegMoveTo", (long) SEG_MOVE_TO);

                    addConstant("SegLineTo", (long) SEG_LINE_TO);

                    addConstant("SegQuadTo", (long) SEG_QUAD_TO);

                    addConstant("SegCubicTo", (long) SEG_CUBIC_TO);

                    addConstant("SegClose", (long) SEG_CLOSE);
                }
            });
        }
    }
}
