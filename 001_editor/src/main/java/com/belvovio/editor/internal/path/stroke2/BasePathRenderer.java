/*
 * Turns move, line, quadratic and cubic commands into offset outlines for every element in the
 * canvas's list, with a left side and a right side for each. All calls share the canvas workspace:
 * workPoint1 holds the subpath start, workPoint3 the current point, workPoint4 the last segment's
 * end direction, and workPoint2 the direction saved by applyOffset. Each drawing call works out a
 * per-element offset box for the incoming direction, lets the subclass's applyElement build the
 * join, draws both sides, and then stores the end point and direction. Curves are first split at
 * parameters from flattenCurve, and moveTo must run before any drawing call because it seeds the
 * current point and directions.
 */
package com.belvovio.editor.internal.path.stroke2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;
import com.belvovio.editor.internal.core.render.shapes.internal.curves.CurveHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveWorkspace;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathBuildContext;
import com.belvovio.editor.internal.core.render.shapes.internal.curves.PathCanvas;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.SegmentCoords;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.SegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

import java.util.List;

/**
 * Renders a path from stroke data. The path can be outline/border objects specified by {@link PathCanvas}.
 */
public abstract class BasePathRenderer implements PathElementVisitor {
    /**
     * Half the canvas width, for example 2.5 for width 5; it is passed only to flattenCurve as the
     * width used to find split points.
     */
    protected final float halfWidth;
    protected final PathCanvas canvas;
    /**
     * Workspace and element list are read from the canvas once, in the constructor, and shared by
     * every call on this renderer.
     */
    protected final CurveWorkspace state;
    protected final List<PathBuildContext> elements;

    /**
     * Creates an instance of the {@link BasePathRenderer}.
     *
     * @param canvas {@link PathCanvas} describing an outline object.
     */
    protected BasePathRenderer(PathCanvas canvas) {
        this.halfWidth = canvas.getWidth() / 2.f;
        this.canvas = canvas;
        this.state = canvas.getWorkspace();
        this.elements = canvas.getElements();
    }

    /**
     * Obtains a new starting point for the new path and resets the stored directions.
     *
     * @param x The x coordinate of the new start point.
     * @param y The y coordinate of the new start point.
     */
    @Override
    public void moveTo(float x, float y) {
        // Both the subpath start and the current point become (x, y), and both stored directions
        // reset to the unit x-axis (1, 0), so the first join after a move has a defined prior
        // direction.
        this.state.workPoint1.setX(x);
        this.state.workPoint1.setY(y);
        this.state.workPoint3.setX(x);
        this.state.workPoint3.setY(y);
        this.state.workPoint2.setX(1);
        this.state.workPoint2.setY(0);
        this.state.workPoint4.setX(1);
        this.state.workPoint4.setY(0);
    }

    /**
     * Obtains an ending point for the connecting line.
     *
     * @param x The x coordinate of the line ending point.
     * @param y The y coordinate of the line ending point.
     */
    @Override
    public void lineTo(float x, float y) {
        // A segment shorter than 1e-6 in both axes draws nothing and leaves the current point and
        // direction unchanged.
        if (PointMath.nearlyEqual(this.state.workPoint3, new PointF2(x, y), 1e-06F)) {
            return;
        }
        float dx = x - this.state.workPoint3.getX();
        float dy = y - this.state.workPoint3.getY();
        // Fallback so the direction vector is never (0, 0); it becomes (1, 0).
        if (dx == 0 && dy == 0) {
            dx = 1;
        }
        PointF2 direction = new PointF2(dx, dy);
        for (PathBuildContext element : this.elements) {
            BoundingBox box = this.computeTransform(element, direction);
            // The left side is shifted by (left, top) and the right side by (right, bottom); the
            // values are read before applyElement runs.
            float left = box.left, top = box.top, right = box.right, bottom = box.bottom;
            // Clears the four join points so that only points set by this call's applyElement
            // count: startPoint/endPoint for the left side, minPoint/maxPoint for the right.
            element.startPoint = null;
            element.endPoint = null;
            element.minPoint = null;
            element.maxPoint = null;
            this.applyElement(element, direction, box);
            // When the join gave a left point, the side goes there and, if it differs, on to
            // endPoint; otherwise, only when usesFlatten is true, it draws from the shifted
            // current point.
            if (PointMath.isSet(element.startPoint)) {
                this.canvas.joinLeft(element, element.startPoint);
                if (!PointMath.nearlyEqual(element.startPoint, element.endPoint, 0.0F)) {
                    this.lineElement(element, element.endPoint.getX(), element.endPoint.getY(), 0, 0);
                }
            } else if (this.usesFlatten()) {
                this.lineElement(element, this.state.workPoint3.getX(), this.state.workPoint3.getY(), left, top);
            }
            this.lineElement(element, x, y, left, top);
            // The right side always has a start: either the join points or the shifted current
            // point, whatever usesFlatten returns.
            if (PointMath.isSet(element.minPoint)) {
                this.canvas.joinRight(element, element.minPoint);
                if (!PointMath.nearlyEqual(element.minPoint, element.maxPoint, 0.0F)) {
                    this.markElement(element, element.maxPoint.getX(), element.maxPoint.getY(), 0, 0);
                }
            } else {
                this.markElement(element, this.state.workPoint3.getX(), this.state.workPoint3.getY(), right, bottom);
            }
            this.markElement(element, x, y, right, bottom);
            // The box becomes the element's end offsets in pointsY, while applyOffset stores start
            // offsets in pointsX.
            box.copyTo(element.pointsY);
        }
        // End direction and point are saved for the next segment; ClosedPathRenderer compares
        // workPoint4 with the next direction to decide sameDir.
        this.state.workPoint4.setX(dx);
        this.state.workPoint4.setY(dy);
        this.state.workPoint3.setX(x);
        this.state.workPoint3.setY(y);
    }

    /**
     * Creates the quadratic curve between the current point and one specified. The curve is described by coordinates of
     * control points.
     *
     * @param controlX X coordinate of the control point.
     * @param controlY Y coordinate of the control point.
     * @param toX      X coordinate of the end point of the curve.
     * @param toY      Y coordinate of the end point of the curve.
     */
    @Override
    public void quadTo(float controlX, float controlY, float toX, float toY) {
        // Packs the start, control and end points into the shared matrixValues buffer as x0, y0,
        // x1, y1, x2, y2.
        float[] pts = this.state.matrixValues;
        pts[0] = this.state.workPoint3.getX();
        pts[1] = this.state.workPoint3.getY();
        pts[2] = controlX;
        pts[3] = controlY;
        pts[4] = toX;
        pts[5] = toY;
        float endX = pts[4];
        float endY = pts[5];
        // Start tangent is control minus start and end tangent is end minus control; if either is
        // zero, both become the chord, e.g. start (0,0), control (0,0), end (4,2) gives (4,2) for
        // both.
        float dx1 = pts[2] - pts[0];
        float dy1 = pts[3] - pts[1];
        float dx2 = pts[4] - pts[2];
        float dy2 = pts[5] - pts[3];
        if (dx1 == 0 && dy1 == 0 || dx2 == 0 && dy2 == 0) {
            dx2 = dx1 = pts[4] - pts[0];
            dy2 = dy1 = pts[5] - pts[1];
        }
        // Every point coincides, so lineTo is called with the current point, which lineTo skips as
        // zero length.
        if (dx1 == 0 && dy1 == 0) {
            this.lineTo(pts[0], pts[1]);
            return;
        }
        // Tangents with both components under 0.1 are scaled to unit length, e.g. (0.03, 0.04) has
        // length 0.05 and becomes (0.6, 0.8).
        if (Math.abs(dx1) < 0.1f && Math.abs(dy1) < 0.1f) {
            float len = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
            dx1 /= len;
            dy1 /= len;
        }
        if (Math.abs(dx2) < 0.1f && Math.abs(dy2) < 0.1f) {
            float len = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
            dx2 /= len;
            dy2 /= len;
        }
        PointF2 dir = new PointF2(dx1, dy1);
        // Joins every element to the previous segment using the start tangent, before any curve
        // piece is drawn.
        for (PathBuildContext elem : this.elements) {
            this.applyElement(elem, dir, this.computeTransform(elem, dir));
        }
        // Writes the sorted split parameters into rootBuffer; the iterator then yields an index
        // for each sub-curve between them.
        int rootCount = flattenCurve(this.state.helperBuffer, pts, this.state.rootBuffer, 6, this.halfWidth);
        CurveHelper.SegmentIterator iter = this.state.helperBuffer.segments(pts, 6, this.state.rootBuffer, rootCount);
        int endIndex = 0;
        Object seg = null;
        Object segType = null;
        while (iter.hasNext()) {
            int segIndex = iter.next();
            for (PathBuildContext elem : this.elements) {
                // For each sub-curve, xCoords holds the left-side coordinates and yCoords the
                // right-side ones; the left side is first drawn to its first point.
                SegmentData segData = elem.surface.quadSegment(pts, segIndex);
                float[] xs = segData.xCoords;
                float[] ys = segData.yCoords;
                this.canvas.lineToLeft(elem, xs[0], xs[1]);

                switch (segData.type) {
                    case QUAD:
                        this.canvas.quadToLeft(elem, xs[2], xs[3], xs[4], xs[5]);
                        this.canvas.quadToRight(elem, ys[0], ys[1], ys[2], ys[3]);
                        endIndex = 6;
                        break;

                    case LINE:
                        this.canvas.lineToLeft(elem, xs[2], xs[3]);
                        this.canvas.lineToRight(elem, ys[0], ys[1]);
                        endIndex = 4;
                        break;
                }
                // endIndex picks the last right-side pair: 6 gives ys[4], ys[5] and 4 gives ys[2],
                // ys[3].
                this.canvas.lineToRight(elem, ys[endIndex - 2], ys[endIndex - 1]);
            }
        }
        // End offsets come from the end tangent, not the start one, so the next join sees the
        // curve's final direction.
        for (PathBuildContext elem : this.elements) {
            elem.surface.offsetsFor(dx2, dy2).copyTo(elem.pointsY);
        }
        this.state.workPoint4.setX(dx2);
        this.state.workPoint4.setY(dy2);
        this.state.workPoint3.setX(endX);
        this.state.workPoint3.setY(endY);
    }

    /**
     * Creates the cubic Bezier curve between the current point and one specified. The curve is described by coordinates
     * of control points.
     *
     * @param control1X X coordinate of 1st control point.
     * @param control1Y Y coordinate of 1st control point.
     * @param control2X X coordinate of 2nd control point.
     * @param control2Y Y coordinate of 2nd control point.
     * @param toX       X coordinate of ending point.
     * @param toY       Y coordinate of ending point.
     */
    @Override
    public void curveTo(float control1X, float control1Y, float control2X, float control2Y, float toX, float toY) {
        // Same layout as quadTo, but with eight values because there are two control points.
        float[] pts = this.state.matrixValues;
        pts[0] = this.state.workPoint3.getX();
        pts[1] = this.state.workPoint3.getY();
        pts[2] = control1X;
        pts[3] = control1Y;
        pts[4] = control2X;
        pts[5] = control2Y;
        pts[6] = toX;
        pts[7] = toY;
        float endX = pts[6];
        float endY = pts[7];
        // Start tangent is control1 minus start; if zero, control2 minus start, then end minus
        // start. End tangent mirrors this, e.g. start = control1 = (0,0) and control2 (2,0) gives
        // a start tangent of (2,0).
        float dx1 = pts[2] - pts[0];
        float dy1 = pts[3] - pts[1];
        float dx2 = pts[6] - pts[4];
        float dy2 = pts[7] - pts[5];
        boolean ref1 = dx1 == 0 && dy1 == 0;
        boolean ref2 = dx2 == 0 && dy2 == 0;
        if (ref1) {
            dx1 = pts[4] - pts[0];
            dy1 = pts[5] - pts[1];
            if (dx1 == 0 && dy1 == 0) {
                dx1 = pts[6] - pts[0];
                dy1 = pts[7] - pts[1];
            }
        }
        if (ref2) {
            dx2 = pts[6] - pts[2];
            dy2 = pts[7] - pts[3];
            if (dx2 == 0 && dy2 == 0) {
                dx2 = pts[6] - pts[0];
                dy2 = pts[7] - pts[1];
            }
        }
        // All four points coincide, so the call reduces to a skipped zero-length lineTo.
        if (dx1 == 0 && dy1 == 0) {
            this.lineTo(pts[0], pts[1]);
            return;
        }
        if (Math.abs(dx1) < 0.1f && Math.abs(dy1) < 0.1f) {
            float len = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
            dx1 /= len;
            dy1 /= len;
        }
        if (Math.abs(dx2) < 0.1f && Math.abs(dy2) < 0.1f) {
            float len = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
            dx2 /= len;
            dy2 /= len;
        }
        PointF2 direction = new PointF2(dx1, dy1);
        for (PathBuildContext element : this.elements) {
            this.applyElement(element, direction, this.computeTransform(element, direction));
        }
        // With eight coordinates flattenCurve also adds inflection points, so each cubic piece has
        // no inflection inside it.
        int rootCount = flattenCurve(this.state.helperBuffer, pts, this.state.rootBuffer, 8, this.halfWidth);
        Object seg = null;
        Object segType = null;
        int endIndex = 0;
        CurveHelper.SegmentIterator iter = this.state.helperBuffer.segments(pts, 8, this.state.rootBuffer, rootCount);
        while (iter.hasNext()) {
            int segIndex = iter.next();
            for (PathBuildContext element : this.elements) {
                SegmentCoords segData = element.surface.cubicSegment(pts, segIndex);
                float[] xs = segData.xCoords;
                float[] ys = segData.yCoords;
                // Unlike quadTo, both sides are drawn to their first points before the switch.
                this.canvas.lineToLeft(element, xs[0], xs[1]);
                this.canvas.lineToRight(element, ys[0], ys[1]);
                switch (segData.type) {
                    case LINE:
                        this.canvas.lineToLeft(element, xs[2], xs[3]);
                        this.canvas.lineToRight(element, ys[0], ys[1]);
                        endIndex = 4;
                        break;

                    case CURVE:
                        this.canvas.curveToLeft(element, xs[2], xs[3], xs[4], xs[5], xs[6], xs[7]);
                        this.canvas.curveToRight(element, ys[0], ys[1], ys[2], ys[3], ys[4], ys[5]);
                        endIndex = 8;
                        break;
                }
                // endIndex 8 gives ys[6], ys[7] and 4 gives ys[2], ys[3].
                this.canvas.lineToRight(element, ys[endIndex - 2], ys[endIndex - 1]);
            }
        }
        for (PathBuildContext element : this.elements) {
            element.surface.offsetsFor(dx2, dy2).copyTo(element.pointsY);
        }
        this.state.workPoint4.setX(dx2);
        this.state.workPoint4.setY(dy2);
        this.state.workPoint3.setX(endX);
        this.state.workPoint3.setY(endY);
    }

    /**
     * Ends current shape.
     */
    @Override
    public void end() {
        // Auto-close is set before finish so the canvas has it when it completes the shape.
        this.setAutoClose(true);
        this.canvas.finish();
    }

    /**
     * ClosedPathRenderer calls this with false on every moveTo, and end sets it back to true.
     */
    protected void setAutoClose(boolean value) {
        this.canvas.setAutoClose(value);
    }

    /**
     * Builds the join into a segment: OffsetPathRenderer always calls applyOffset, and
     * ClosedPathRenderer calls it only for an element with no segment types, then applies the
     * element's matrix.
     */
    protected abstract void applyElement(PathBuildContext element, PointF2 direction, BoundingBox box);

    /**
     * Starts the element at the current point shifted by (left, top) and saves the direction and
     * box; ClosedPathRenderer later reuses workPoint2 and pointsX to join the closing segment.
     */
    protected void applyOffset(PathBuildContext element, PointF2 direction, BoundingBox box) {
        this.moveElement(element, this.state.workPoint3.getX(), this.state.workPoint3.getY(), box.left, box.top);
        direction.copyTo(this.state.workPoint2);
        box.copyTo(element.pointsX);
    }

    /**
     * FlatPathRenderer returns false, which stops the left side from being drawn from the current
     * point when there are no join points.
     */
    protected boolean usesFlatten() {
        return true;
    }

    /**
     * Computes the offsets of the element for the given direction and, on first use, the element's end markers.
     */
    private BoundingBox computeTransform(PathBuildContext element, PointF2 direction) {
        Geometry.EndKind pen = null;
        BoundingBox box = null;
        // A hairline gets an empty box, and the helper methods also set shifts to zero; otherwise
        // offsets come from the workspace surface and transformBox classifies the pen.
        if (this.canvas.isHairline()) {
            box = new BoundingBox();
        } else {
            box = this.state.canvas.offsetsFor(direction.getX(), direction.getY());
            pen = box.transformBox(this.state.workPoint3.getX(), this.state.workPoint3.getY(),
                    direction.getX(), direction.getY());
            // The first pen kind seen is kept; if a later one switches between LEFT and RIGHT, the
            // element's flipped offsets are used instead.
            if (this.state.pen == null) {
                this.state.pen = pen;
            }
            if (this.state.pen != pen && (this.state.pen == Geometry.EndKind.LEFT || this.state.pen == Geometry.EndKind.RIGHT)
                    && (pen == Geometry.EndKind.LEFT || pen == Geometry.EndKind.RIGHT)) {
                box = element.surface.flippedOffsetsFor(direction.getX(), direction.getY());
            } else if (this.state.canvas != element.surface) {
                box = element.surface.offsetsFor(direction.getX(), direction.getY());
            }
        }

        // Markers are set only while startMarker is null, so they come from the first segment this
        // element meets.
        if (element.startMarker == null) {
            Geometry.EndKind[] corners = this.computeCorners(this.state.workPoint3, direction, box);
            element.startMarker = corners[0];
            element.endMarker = corners[1];
        }
        return box;
    }

    /**
     * Puts both offset corners on the line through p1 along direction p2: p1 (0,0), p2 (1,0), top
     * -2 and bottom 2 give (0,-2) and (0,2), which sideOf classifies against p1 to p1+p2.
     */
    private Geometry.EndKind[] computeCorners(PointF2 p1, PointF2 p2, BoundingBox box) {
        float x1 = p1.getX() + box.left;
        float y1 = p1.getY() + box.top;
        float x2 = p1.getX() + box.right;
        float y2 = p1.getY() + box.bottom;
        PointF2 tmp = new PointF2(p1.getX() + p2.getX(), p1.getY() + p2.getY());
        Geometry.EndKind c1 = Geometry.sideOf(p1, tmp, new PointF2(x1, y1));
        Geometry.EndKind c2 = Geometry.sideOf(p1, tmp, new PointF2(x2, y2));
        return new Geometry.EndKind[]{c1, c2};
    }

    protected void moveElement(PathBuildContext element, float curX, float curY, float shiftX, float shiftY) {
        // Hairlines ignore the shift, so the raw point is emitted; the same holds in lineElement
        // and markElement.
        if (this.canvas.isHairline()) {
            shiftX = shiftY = 0;
        }
        this.canvas.moveTo(element, curX + shiftX, curY + shiftY);
    }

    /**
     * Emits a point on the left side; markElement does the same on the right side.
     */
    protected void lineElement(PathBuildContext element, float curX, float curY, float shiftX, float shiftY) {
        if (this.canvas.isHairline()) {
            shiftX = shiftY = 0;
        }
        this.canvas.lineToLeft(element, curX + shiftX, curY + shiftY);
    }

    protected void markElement(PathBuildContext element, float curX, float curY, float shiftX, float shiftY) {
        if (this.canvas.isHairline()) {
            shiftX = shiftY = 0;
        }
        this.canvas.lineToRight(element, curX + shiftX, curY + shiftY);
    }

    /**
     * ClosedPathRenderer calls this once per element after closing its left side.
     */
    protected void finishElement(PathBuildContext element) {
        this.canvas.endElement(element);
    }

    /**
     * Gathers split parameters for a curve without changing src; only the helper's copy may be
     * rotated.
     */
    private static int flattenCurve(CurveHelper helper, float[] src, float[] dst, int coordinateCount, float halfWidth) {
        float dx = src[2] - src[0];
        float dy = src[3] - src[1];
        // When the first tangent is not along an axis, every point is rotated so that the tangent
        // lies on the x-axis, e.g. dx 3, dy 4 gives cos 0.6 and sin 0.8, so (3,4) maps to (5,0).
        if (dy != 0 && dx != 0) {
            float len = (float) Math.sqrt(dx * dx + dy * dy);
            float cos = dx / len;
            float sin = dy / len;
            float x0r = src[0] * cos + src[1] * sin;
            float y0r = src[1] * cos - src[0] * sin;
            float x1r = src[2] * cos + src[3] * sin;
            float y1r = src[3] * cos - src[2] * sin;
            float x2r = src[4] * cos + src[5] * sin;
            float y2r = src[5] * cos - src[4] * sin;
            switch (coordinateCount) {
                case 6:
                    helper.setQuad(x0r, y0r, x1r, y1r, x2r, y2r);
                    break;

                case 8:
                    float x3r = src[6] * cos + src[7] * sin;
                    float y3r = src[7] * cos - src[6] * sin;
                    helper.setCubic(x0r, y0r, x1r, y1r, x2r, y2r, x3r, y3r);
                    break;
            }
        } else {
            helper.set(src, coordinateCount);
        }
        // Each add call writes at offset rootCount and returns how many it added, so the results
        // append in order: x extrema, y extrema, cubic inflections, width-based split points.
        int rootCount = 0;
        rootCount += helper.addXExtrema(dst, rootCount);
        rootCount += helper.addYExtrema(dst, rootCount);
        if (coordinateCount == 8) {
            rootCount += helper.addInflectionPoints(dst, rootCount);
        }
        rootCount += helper.addSplitPoints(dst, rootCount, halfWidth, 0.0001F);
        // filterRoots is given bounds 0.0001 and 0.9999 and returns the new count, which is then
        // sorted ascending so the segment iterator can walk it in order.
        rootCount = CurveGeometry.filterRoots(dst, 0, rootCount, 0.0001F, 0.9999F);
        CurveGeometry.sortRange(dst, 0, rootCount);
        return rootCount;
    }
}
