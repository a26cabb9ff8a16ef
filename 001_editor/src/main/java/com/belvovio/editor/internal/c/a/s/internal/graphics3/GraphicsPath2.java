/*
 * Records a vector path as a list of move, line, cubic and close segments together with the
 * stroke, fill and paint settings used to draw it. moveTo, lineTo, cubicTo and addRectangle append
 * segments and advance a current position. getPathBounds turns the list into a GraphicsPath on the
 * first call made while that path is still empty. configureDash stores the stroke settings, reset
 * stores the fill settings and sets the path's fill mode, and transform applies a matrix to the
 * built path, the paint and the curve. Because the path is built only once, transform and
 * setFillMode affect only the geometry present when it was built.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.imaging.internal.formats.ImageElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

import java.util.Iterator;

public class GraphicsPath2 {
    /**
     * Holds the end of the last move, line or cubic. lineToCoords and cubicTo need it as their
     * start point, and closeSubpath leaves it unchanged.
     */
    private Nullable<PointF2> currentPosition = new Nullable<PointF2>();
    private final List<PathSegment> segments;
    /**
     * Starts empty and is filled lazily from segments by getPathBounds; transform changes this
     * object rather than the segment list.
     */
    private GraphicsPath bounds;

    public final GraphicsPath getPathBounds() {
        // The build runs only while the path has no points and segments exist. Once it holds
        // points, segments appended later are not added to it.
        if (bounds.getPointCount() == 0 && segments.size() != 0) {
            Iterator iterator = segments.iterator();
            try {
                while (iterator.hasNext()) {
                    PathSegment seg = (PathSegment) iterator.next();
                    if (TypeHelper.isInstance2(seg, LineSegment.class)) {
                        LineSegment line = TypeHelper.asType(seg, LineSegment.class);
                        bounds.addLine(new PointF2(line.getStart().getX(), line.getStart().getY()), new PointF2(line.getEnd().getX(), line.getEnd().getY()));
                    }

                    if (TypeHelper.isInstance2(seg, CubicSegment.class)) {
                        CubicSegment cubic = TypeHelper.asType(seg, CubicSegment.class);
                        bounds.addBezier(cubic.getPoint1().copy(), cubic.getPoint2().copy(), cubic.getPoint3().copy(), cubic.getPoint4().copy());
                    }

                    // A move segment only invalidates the path; its point is not added, so the
                    // next line or cubic supplies the geometry.
                    if (TypeHelper.isInstance2(seg, MoveSegment.class)) {
                        bounds.invalidate();
                    }

                    if (TypeHelper.isInstance2(seg, CloseSegment.class)) {
                        bounds.closePath();
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return bounds;
    }

    private Color2 startPoint = new Color2();

    public final Color2 getStartPoint() {
        return startPoint.copy();
    }

    private void setStartPoint(Color2 value) {
        startPoint = value.copy();
    }

    private Color2 endPoint = new Color2();

    public final Color2 getEndPoint() {
        return endPoint.copy();
    }

    private void setEndPoint(Color2 value) {
        endPoint = value.copy();
    }

    private boolean closed;

    public final boolean isClosed() {
        return closed;
    }

    private void setClosed(boolean value) {
        closed = value;
    }

    private boolean filled;

    public final boolean isFilled() {
        return filled;
    }

    public final void setFilled(boolean value) {
        filled = value;
    }

    private boolean visible;

    public final boolean isVisible() {
        return visible;
    }

    private void setVisible(boolean value) {
        visible = value;
    }

    private float lineWidth;

    public final float getLineWidth() {
        return lineWidth;
    }

    private void setLineWidth(float value) {
        lineWidth = value;
    }

    private int lineCap;

    public final int getLineCap() {
        return lineCap;
    }

    private void setLineCap(int value) {
        lineCap = value;
    }

    private int lineJoin;

    public final int getLineJoin() {
        return lineJoin;
    }

    private void setLineJoin(int value) {
        lineJoin = value;
    }

    private int fillRule;

    public final int getFillRule() {
        return fillRule;
    }

    private void setFillRule(int value) {
        fillRule = value;
    }

    private float miterLimit;

    public final float getMiterLimit() {
        return miterLimit;
    }

    private void setMiterLimit(float value) {
        miterLimit = value;
    }

    private float[] dashArray;

    public final float[] getDashArray() {
        return dashArray;
    }

    private void setDashArray(float[] value) {
        dashArray = value;
    }

    private float dashOffset;

    public final float getDashOffset() {
        return dashOffset;
    }

    private void setDashOffset(float value) {
        dashOffset = value;
    }

    private int pointCount;

    public final int getPointCount() {
        return pointCount;
    }

    private void setPointCount(int value) {
        pointCount = value;
    }

    private int segmentCount;

    public final int getSegmentCount() {
        return segmentCount;
    }

    private void setSegmentCount(int value) {
        segmentCount = value;
    }

    /**
     * Both constructors set this to -1; no getter reads it.
     */
    private int lastIndex;

    public final void setLastIndex(int value) {
        lastIndex = value;
    }

    private BezierCurve curve;

    public final BezierCurve getCurve() {
        return curve;
    }

    private void setCurve(BezierCurve value) {
        curve = value;
    }

    private Region2 paint;

    public final Region2 getPaint() {
        return paint;
    }

    private void setPaint(Region2 value) {
        paint = value;
    }

    private ImageElement brush;

    public final ImageElement getBrush() {
        return brush;
    }

    private void setBrush(ImageElement value) {
        brush = value;
    }

    private Matrix2 transform;

    public final Matrix2 getTransform() {
        return transform;
    }

    private void setTransform(Matrix2 value) {
        transform = value;
    }

    private GraphicsState colorSpace;

    public final GraphicsState getColorSpace() {
        return colorSpace;
    }

    private void setColorSpace(GraphicsState value) {
        colorSpace = value;
    }

    /**
     * Ends with a move to location, so the path has a current position from the start.
     */
    public GraphicsPath2(PointF2 location, int segmentCount) {
        setLastIndex(-1);
        this.setSegmentCount(segmentCount);
        segments = new List<PathSegment>();
        bounds = new GraphicsPath();
        this.moveTo(location.copy());
    }

    /**
     * Goes through addRectangle, whose first step is a move, so this path also has a current
     * position at once.
     */
    public GraphicsPath2(PointF2 location, float width, float height, int segmentCount, float fontSize) {
        setLastIndex(-1);
        this.setSegmentCount(segmentCount);
        segments = new List<PathSegment>();
        bounds = new GraphicsPath();
        this.addRectangle(location.copy(), width, height, fontSize);
    }

    public final void moveTo(PointF2 point) {
        this.moveToCoords(point.getX(), point.getY());
    }

    public final void lineTo(PointF2 point) {
        this.lineToCoords(point.getX(), point.getY());
    }

    /**
     Places a closed series of line segments forming a rectangle on the path.
     
     @param location The coordinates of a starting point.
     @param width The x coordinate of the right edge of the rectangle.
     @param height The y coordinate of the bottom edge of the rectangle.
     @param fontSize Unused.
    */
    public final void addRectangle(PointF2 location, float width, float height, float fontSize) {
        float startX = location.getX();
        float startY = location.getY();
        // The parameters are turned into extents. For location (10, 20), width 50 and height 80,
        // the extents are 40 by 60 and the corners are (10, 20), (50, 20), (50, 80) and (10, 80).
        width -= location.getX();
        height -= location.getY();
        // character line ==> path
        this.moveToCoords(startX, startY);
        this.lineToCoords(startX + width, startY); // horiz
        this.lineToCoords(startX + width, startY + height); // vert
        this.lineToCoords(startX, startY + height); // horiz
        this.closeSubpath(); // vert
    }

    /**
     Starts a new line at the given coordinates.
     
     @param x The x coordinate of the start of a line.
     @param y The y coordinate of the start of a line.
    */
    public final void moveToCoords(float x, float y) {
        // Starts the path at (x, y)
        currentPosition = new Nullable<>(new PointF2(x, y));
        // Each move sets a new current position and appends a segment, so consecutive moves leave
        // several move segments in the list.
        segments.addItem(new MoveSegment(currentPosition.getValue().copy()));
    }

    /**
     Adds a line to the path.
     
     @param x The x coordinate of where the line ends.
     @param y The y coordinate of where the line ends.
    */
    public final void lineToCoords(float x, float y) {
        // Makes sure there is a starting point
        if (currentPosition.hasValue()) {
            PointF2 p1 = new PointF2(x, y);
            segments.addItem(new LineSegment(currentPosition.getValue().copy(), p1.copy()));

            // Updates the last point
            currentPosition = new Nullable<>(p1.copy());
        } else {
            // Both constructors start with a move, so this branch is reached only if
            // currentPosition is emptied some other way.
            throw new ArgumentNullException("LineTo(): m_currentPosition is null");
        }
    }

    /**
     Closes an open line by creating a line from the current point to the starting point.
    */
    public final void closeSubpath() {
        // Adds only a marker; getPathBounds turns it into closePath on the built path, and the
        // current position stays at the last point.
        segments.addItem(new CloseSegment());
    }

    public final void reset(Color2 endPoint, int paintOpFillMode, BezierCurve curve, Region2 paint,
                            ImageElement brush, Matrix2 transform, GraphicsState colorSpace) {
        setEndPoint(endPoint.copy());
        // Reading the path bounds here builds the path first if it is still empty, so the fill
        // mode is set on the geometry present at that moment.
        this.getPathBounds().setFillMode(paintOpFillMode);
        setClosed(true);
        setCurve(curve);
        setPaint(paint);
        setBrush(brush);
        setTransform(transform);
        setColorSpace(colorSpace);
    }

    public final void configureDash(Color2 startPoint, float lineWidth, int lineCap, int windingFillMode,
                                    float miterLimit, float dashOffset, float[] dashArray, Matrix2 transform, GraphicsState colorSpace) {
        setStartPoint(startPoint.copy());
        setVisible(true);
        setLineWidth(lineWidth);
        setLineCap(lineCap);
        setFillRule(windingFillMode);
        // The join is derived from the cap: cap 0 gives 0, cap 2 gives 2, and any other cap, for
        // example 1, gives 3.
        setLineJoin((getLineCap() == 0 ? 0 : (getLineCap() == 2 ? 2 : 3)));
        // The point count comes from the dash array, not from the path's own segments.
        setPointCount(DashPattern.countPoints(dashArray));
        setMiterLimit(miterLimit);
        setDashArray(dashArray);
        setDashOffset(dashOffset);
        setTransform(transform);
        setColorSpace(colorSpace);
    }

    public final void close() {
        this.closeSubpath();
    }

    public final void cubicTo(PointF2 p2, PointF2 p3, PointF2 p4) {
        // Check for the Current Point
        if (currentPosition.hasValue()) {
            segments.addItem(new CubicSegment(currentPosition.getValue().copy(), p2.copy(), p3.copy(), p4.copy()));

            // Updates the current position
            currentPosition = new Nullable<>(p4.copy());
        } else {
            throw new ArgumentNullException("BezierCurveTo(): m_currentPosition is null");
        }
    }

    /**
     * A marker type. getPathBounds tells the four segment kinds apart by instance checks, so a new
     * kind would also need a branch there to reach the built path.
     */
    public static interface PathSegment {
    }

    public static class MoveSegment implements PathSegment {
        private PointF2 point = new PointF2();

        public MoveSegment(PointF2 p) {
            setPoint(p.copy());
        }

        private void setPoint(PointF2 value) {
            point = value.copy();
        }
    }

    public static class CloseSegment implements PathSegment {
    }

    public static class LineSegment implements PathSegment {
        private PointF2 start = new PointF2();

        public final PointF2 getStart() {
            return start.copy();
        }

        private void setStart(PointF2 value) {
            start = value.copy();
        }

        private PointF2 end = new PointF2();

        public final PointF2 getEnd() {
            return end.copy();
        }

        private void setEnd(PointF2 value) {
            end = value.copy();
        }

        public LineSegment(PointF2 p1, PointF2 p2) {
            setStart(p1.copy());
            setEnd(p2.copy());
        }
    }

    public static class CubicSegment implements PathSegment {
        private PointF2 p1 = new PointF2();

        public final PointF2 getPoint1() {
            return p1.copy();
        }

        private void setPoint1(PointF2 value) {
            p1 = value.copy();
        }

        private PointF2 p2 = new PointF2();

        public final PointF2 getPoint2() {
            return p2.copy();
        }

        private void setPoint2(PointF2 value) {
            p2 = value.copy();
        }

        private PointF2 p3 = new PointF2();

        public final PointF2 getPoint3() {
            return p3.copy();
        }

        private void setPoint3(PointF2 value) {
            p3 = value.copy();
        }

        private PointF2 p4 = new PointF2();

        public final PointF2 getPoint4() {
            return p4.copy();
        }

        private void setPoint4(PointF2 value) {
            p4 = value.copy();
        }

        public CubicSegment(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) {
            setPoint1(p1.copy());
            setPoint2(p2.copy());
            setPoint3(p3.copy());
            setPoint4(p4.copy());
        }
    }

    public final void transform(Matrix2 transformMatrix) {
        // Only the built path is transformed, not the segment list, so calling this before
        // getPathBounds leaves the later build in untransformed coordinates.
        bounds.transform(transformMatrix);
        if (getPaint() != null) {
            getPaint().transform(transformMatrix);
        }

        if (getCurve() != null) {
            getCurve().transform(transformMatrix);
        }
    }
}
