/*
 * Turns a path given as moveTo, lineTo, quadTo, cubicTo and closePath calls into stroke outlines,
 * sending the left and right offset edges of each segment to the shared PathStrokeEmitter once for
 * every piece the emitter holds. The emitter's segment buffer carries state between calls: pointA
 * is the subpath start, pointC the current point and pointD the end direction of the last segment,
 * while matrix and coords are scratch arrays reused by each curve call. Every segment first asks
 * the subclass's drawSegment for the join at the current point, then emits its own edges, and only
 * then advances pointC and pointD, so the join always sees the previous segment's end. Curves are
 * split at parameters found by layoutDashes, and each slice is offset by the piece's segmenter.
 * endPath and finish hand control back to the emitter to finish output and flush the pieces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveSubdivider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.DashContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathSegmentBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathStrokeEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.CurveSegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.LineSegmentData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;

import java.util.List;

public abstract class AbstractPathRenderer implements PathDrawer {

    protected final PathStrokeEmitter context;
    /**
     * Half the emitter's line width, read once at construction; layoutDashes uses it when
     * searching for split parameters.
     */
    protected final float halfWidth;

    /**
     * Per-path state owned by the emitter, changed in place by every drawing call, so calls must
     * follow path order.
     */
    protected final PathSegmentBuffer state;
    /**
     * The emitter's pieces; each segment is emitted once per entry, and each curve state keeps its
     * own margins and corner points.
     */
    protected final List<CurveState> segments;

    protected AbstractPathRenderer(PathStrokeEmitter context) {
        this.halfWidth = context.getLineWidth() * 0.5F;
        this.context = context;
        this.state = context.getSegment();
        this.segments = context.getPieces();
    }

    @Override
    public void moveTo(float px, float py) {
        // pointA records the subpath start for closePath and pointC becomes the current point;
        // both direction vectors reset to the unit x vector (1, 0), so the first join has a
        // defined previous direction.
        state.pointA.setX(px);
        state.pointA.setY(py);
        state.pointC.setX(px);
        state.pointC.setY(py);
        state.pointB.setX(1.0F);
        state.pointB.setY(0.0F);
        state.pointD.setX(1.0F);
        state.pointD.setY(0.0F);
    }

    @Override
    public void lineTo(float px, float py) {
        // A target within 1.0E-7 of the current point adds nothing, so the segment and its join
        // are skipped and no state changes.
        if (GeometryUtils.nearlyEqual(state.pointC, new PointF2(px, py), 1.0E-7F)) {
            return;
        }

        float dx = px - state.pointC.getX();
        float dy = py - state.pointC.getY();
        // Guards against a zero direction by substituting the x axis.
        if (dx == 0.0F && dy == 0.0F) {
            dx = 1.0F;
        }

        PointF2 direction = new PointF2(dx, dy);
        for (CurveState curve : segments) {
            MarginBox margin = computeSegment(curve, direction);
            float lsx = margin.left;
            float lsy = margin.top;
            float rsx = margin.right;
            float rsy = margin.bottom;

            // The corner fields are cleared before drawSegment, so a non-null value afterwards can
            // only come from this call's join.
            curve.leftStart = null;
            curve.leftEnd = null;
            curve.rightStart = null;
            curve.rightEnd = null;
            drawSegment(curve, direction, margin);
            // When the join produced a left corner, the left edge starts there and, if the corner
            // has a distinct end, continues to it with no offset; otherwise it starts at the
            // previous point shifted by the (left, top) offset.
            if (curve.leftStart != null) {
                context.moveLeft(curve, curve.leftStart);
                if (!GeometryUtils.nearlyEqual(curve.leftStart, curve.leftEnd, 0.0F)) {
                    lineSegmentTo(curve, curve.leftEnd.getX(), curve.leftEnd.getY(), 0.0F , 0.0F);
                }
            } else {
                lineSegmentTo(curve, state.pointC.getX(), state.pointC.getY(), lsx, lsy);
            }

            // Both ends of the left edge use the same offset, so with offset (0, -2) the line
            // (0,0)-(10,0) gets the left edge (0,-2)-(10,-2), unless an open context drops the
            // offset.
            lineSegmentTo(curve, px, py, lsx, lsy);
            // The right edge mirrors the left through curveSegmentTo, using the (right, bottom)
            // offset.
            if (curve.rightStart != null) {
                context.moveRight(curve, curve.rightStart);
                if (!GeometryUtils.nearlyEqual(curve.rightStart, curve.rightEnd, 0.0F)) {
                    curveSegmentTo(curve, curve.rightEnd.getX(), curve.rightEnd.getY(), 0.0F, 0.0F);
                }
            } else {
                curveSegmentTo(curve, state.pointC.getX(), state.pointC.getY(), rsx, rsy);
            }

            curveSegmentTo(curve, px, py, rsx, rsy);
            margin.copyFrom(curve.prevMargin);
        }

        // pointD and pointC change only after all pieces are drawn, because each piece's join and
        // start point read the previous values.
        state.pointD.setX(dx);
        state.pointD.setY(dy);
        state.pointC.setX(px);
        state.pointC.setY(py);
    }

    @Override
    public void quadTo(float cx, float cy, float px, float py) {
        // Start, control and end go into the shared scratch array; the end point is saved before
        // the array is handed to the dash and segment code.
        float[] pts = state.matrix;
        pts[0] = state.pointC.getX();
        pts[1] = state.pointC.getY();
        pts[2] = cx;
        pts[3] = cy;
        pts[4] = px;
        pts[5] = py;
        float nl = pts[4];
        float af = pts[5];
        float dx = pts[2] - pts[0];
        float dy = pts[3] - pts[1];
        float ux = pts[4] - pts[2];
        float uy = pts[5] - pts[3];
        // d is the start tangent and u the end tangent; if either has zero length because the
        // control sits on an end point, both fall back to the chord from start to end.
        if ((dx == 0.0F && dy == 0.0F) || (ux == 0.0F && uy == 0.0F)) {
            dx = ux = pts[4] - pts[0];
            dy = uy = pts[5] - pts[1];
        }

        // A zero chord here means all three points coincide, so the work is passed to lineTo at
        // the current point.
        if (dx == 0.0F && dy == 0.0F) {
            lineTo(pts[0], pts[1]);
            return;
        }

        // Tangents with both components under 0.1 are scaled to unit length, e.g. (0.03, 0.04) has
        // length 0.05 and becomes (0.6, 0.8); longer tangents keep their length.
        if (Math.abs(dx) < 0.1F && Math.abs(dy) < 0.1F) {
            float mag = (float) Math.sqrt((dx * dx) + (dy * dy));
            dx /= mag;
            dy /= mag;
        }

        if (Math.abs(ux) < 0.1F && Math.abs(uy) < 0.1F) {
            float mag = (float) Math.sqrt((ux * ux) + (uy * uy));
            ux /= mag;
            uy /= mag;
        }

        PointF2 direction = new PointF2(dx, dy);
        // Only the join at the start is drawn here; the curve body comes from the slices below.
        for (CurveState curve : segments) {
            MarginBox margin = computeSegment(curve, direction);
            drawSegment(curve, direction, margin);
        }

        // len is the number of split parameters stored in coords, which the iterator walks to
        // produce sub-curves.
        int len = layoutDashes(state.helper, pts, state.coords, 6, halfWidth);

        Object line = null;
        Object move = null;
        int loff = 0;

        DashContext.DashIterator iter = state.helper.iterate(pts, 6, state.coords, len);
        while (iter.hasNext()) {
            // For each slice, the piece's segmenter returns offset points for the left side and
            // the right side, either as a quad or as a line.
            int n = iter.next();
            for (CurveState curve : segments) {
                LineSegmentData seg = curve.segmenter.toSegment(pts, n);
                float[] line2 = seg.points;
                float[] move2 = seg.out;
                context.moveLeftTo(curve, line2[0], line2[1]);
                switch (seg.kind) {
                    // A quad slice leaves out[4..5] as the right end point, and a line slice
                    // leaves out[2..3]; loff selects that last pair for the closing move.
                    case QUAD:
                        context.lineLeftQuad(curve, line2[2], line2[3], line2[4], line2[5]);
                        context.moveRightQuad(curve, move2[0], move2[1], move2[2], move2[3]);
                        loff = 6;
                        break;
                    case LINE:
                        context.moveLeftTo(curve, line2[2], line2[3]);
                        context.moveRightTo(curve, move2[0], move2[1]);
                        loff = 4;
                        break;
                    default:
                        break;
                }

                context.moveRightTo(curve, move2[loff - 2], move2[loff - 1]);
            }
        }

        // After the body, each piece's margin is computed again from the end tangent, so the next
        // join starts from the curve's end direction.
        for (CurveState curve : segments) {
            MarginBox margin = curve.segmenter.computeVector(ux, uy);
            margin.copyFrom(curve.prevMargin);
        }

        // Storing the end tangent in pointD lets the next join compare its direction against it.
        state.pointD.setX(ux);
        state.pointD.setY(uy);
        state.pointC.setX(nl);
        state.pointC.setY(af);
    }

    @Override
    public void cubicTo(float nx, float ny, float cx, float cy, float px, float py) {
        float[] pts = state.matrix;
        pts[0] = state.pointC.getX();
        pts[1] = state.pointC.getY();
        pts[2] = nx;
        pts[3] = ny;
        pts[4] = cx;
        pts[5] = cy;
        pts[6] = px;
        pts[7] = py;
        float ex = pts[6];
        float ey = pts[7];
        float d1x = pts[2] - pts[0];
        float d1y = pts[3] - pts[1];
        float d2x = pts[6] - pts[4];
        float d2y = pts[7] - pts[5];

        // A zero start tangent falls back to P2 - P0 and then P3 - P0, and a zero end tangent to
        // P3 - P1 and then P3 - P0; e.g. P0 = P1 = (0,0) with P2 = (4,3) gives the start tangent
        // (4,3).
        boolean e1z = d1x == 0.0F && d1y == 0.0F;
        boolean e2z = d2x == 0.0F && d2y == 0.0F;
        if (e1z) {
            d1x = pts[4] - pts[0];
            d1y = pts[5] - pts[1];
            if (d1x == 0.0F && d1y == 0.0F) {
                d1x = pts[6] - pts[0];
                d1y = pts[7] - pts[1];
            }
        }

        if (e2z) {
            d2x = pts[6] - pts[2];
            d2y = pts[7] - pts[3];
            if (d2x == 0.0F && d2y == 0.0F) {
                d2x = pts[6] - pts[0];
                d2y = pts[7] - pts[1];
            }
        }

        // d1 can still be zero only if all four points coincide.
        if (d1x == 0.0F && d1y == 0.0F) {
            lineTo(pts[0], pts[1]);
            return;
        }

        // Short tangents are scaled to unit length by the same rule as in quadTo.
        if (Math.abs(d1x) < 0.1F && Math.abs(d1y) < 0.1F) {
            float mul = (float) Math.sqrt((d1x * d1x) + (d1y * d1y));
            d1x /= mul;
            d1y /= mul;
        }

        if (Math.abs(d2x) < 0.1F && Math.abs(d2y) < 0.1F) {
            float muh = (float) Math.sqrt((d2x * d2x) + (d2y * d2y));
            d2x /= muh;
            d2y /= muh;
        }

        PointF2 direction = new PointF2(d1x, d1y);
        for (CurveState curve : segments) {
            MarginBox margin = computeSegment(curve, direction);
            drawSegment(curve, direction, margin);
        }

        float[] v1 = state.coords;
        int len = layoutDashes(state.helper, pts, v1, 8, halfWidth);
        DashContext.DashIterator iter = state.helper.iterate(pts, 8, v1, len);

        Object line = null;
        Object move = null;
        int loff = 0;

        while (iter.hasNext()) {
            int n = iter.next();
            for (CurveState curve : segments) {
                CurveSegmentData seg = curve.segmenter.toCurve(pts, n);
                float[] line2 = seg.points;
                float[] move2 = seg.out;
                // Unlike quadTo, both edges start with a move to their first points before the
                // emission for the slice kind.
                context.moveLeftTo(curve, line2[0], line2[1]);
                context.moveRightTo(curve, move2[0], move2[1]);
                switch (seg.kind) {
                    case LINE:
                        context.moveLeftTo(curve, line2[2], line2[3]);
                        context.moveRightTo(curve, move2[0], move2[1]);
                        loff = 4;
                        break;
                    // A cubic slice ends its right side at out[6..7] and a line slice at
                    // out[2..3], which loff picks out below.
                    case CURVE:
                        context.lineLeftCubic(curve, line2[2], line2[3], line2[4], line2[5], line2[6], line2[7]);
                        context.moveRightCubic(curve, move2[0], move2[1], move2[2], move2[3], move2[4], move2[5]);
                        loff = 8;
                        break;
                    default:
                        break;
                }

                context.moveRightTo(curve, move2[loff - 2], move2[loff - 1]);
            }
        }

        // Each piece's margin is computed again from the end tangent, as at the end of quadTo.
        for (CurveState curve : segments) {
            MarginBox margin = curve.segmenter.computeVector(d2x, d2y);
            margin.copyFrom(curve.prevMargin);
        }

        state.pointD.setX(d2x);
        state.pointD.setY(d2y);
        state.pointC.setX(ex);
        state.pointC.setY(ey);
    }

    @Override
    abstract public void closePath();

    @Override
    public void endPath() {
        context.finishOutput();
    }

    /**
     * Flushes the emitter's pieces; ClosedPathRenderer calls this on each new subpath, on close
     * and before ending the path.
     */
    public void finish() {
        context.flushPieces();
    }

    /**
     * Draws one piece's join at the current point along direction with the given margin;
     * implementations may set the piece's leftStart/leftEnd and rightStart/rightEnd corners, which
     * lineTo and closePath then connect to.
     */
    protected abstract void drawSegment(CurveState curve, PointF2 direction, MarginBox box);

    /**
     * Starts a piece's outline: emits the current point shifted by the margin's (left, top) offset
     * through lineLeftTo, then calls copyFrom for direction with state.pointB and for margin with
     * curve.margin.
     */
    protected void advance(CurveState curve, PointF2 direction, MarginBox margin) {
        moveSegmentTo(curve, state.pointC.getX(), state.pointC.getY(), margin.left, margin.top);
        direction.copyFrom(state.pointB);
        margin.copyFrom(curve.margin);
    }

    private MarginBox computeSegment(CurveState curve, PointF2 direction) {
        MarginBox margin;
        // With an open context a fresh MarginBox is used; the segment methods drop offsets in that
        // mode anyway.
        if (context.isOpen()) {
            margin = new MarginBox();
        } else {
            margin = state.piece.computeVector(direction.getX(), direction.getY());
            Intersections.PathRenderOptions side = margin.toShape(state.pointC.getX(), state.pointC.getY(), direction.getX(), direction.getY());
            // This method assigns state.side only while it is null, so later calls compare against
            // the first side recorded.
            if (state.side == null) {
                state.side = side;
            }

            // A switch between LEFT and RIGHT relative to that first side makes this piece use its
            // segmenter's leftBox.
            if (state.side != side && (state.side == Intersections.PathRenderOptions.LEFT || state.side == Intersections.PathRenderOptions.RIGHT) &&
                    (side == Intersections.PathRenderOptions.LEFT || side == Intersections.PathRenderOptions.RIGHT)) {
                margin = curve.segmenter.leftBox(direction.getX(), direction.getY());
            } else if (state.piece == curve.segmenter) {
                margin = margin;
            } else {
                margin = curve.segmenter.computeVector(direction.getX(), direction.getY());
            }
        }

        // leftSide and rightSide are filled once per piece and kept afterwards.
        if (curve.leftSide == null) {
            Intersections.PathRenderOptions[] sides = computeSides(state.pointC, direction, margin);
            curve.leftSide = sides[0];
            curve.rightSide = sides[1];
        }

        return margin;
    }

    /**
     * Classifies center plus (left, top) and center plus (right, bottom) against the line through
     * center along direction; e.g. center (0,0), direction (1,0) and offsets (0,-2), (0,2) put the
     * two points on opposite sides.
     */
    private Intersections.PathRenderOptions[] computeSides(PointF2 center, PointF2 direction, MarginBox margin) {
        float px0 = center.getX() + margin.left;
        float py0 = center.getY() + margin.top;
        float px1 = center.getX() + margin.right;
        float py1 = center.getY() + margin.bottom;
        PointF2 cp = center;
        PointF2 dp = new PointF2(center.getX() + direction.getX(), center.getY() + direction.getY());
        PointF2 oa = new PointF2(px0, py0);
        Intersections.PathRenderOptions side0 = Intersections.sideOf(cp, dp, oa);
        PointF2 ob = new PointF2(px1, py1);
        Intersections.PathRenderOptions side1 = Intersections.sideOf(cp, dp, ob);
        return new Intersections.PathRenderOptions[] { side0, side1 };
    }

    /**
     * An open context drops the offset so the point stays on the centerline; this variant emits
     * through lineLeftTo, lineSegmentTo through moveLeftTo, and curveSegmentTo through
     * moveRightTo.
     */
    protected void moveSegmentTo(CurveState curve, float x, float y, float bx, float by) {
        if (context.isOpen()) {
            bx = by = 0.0F;
        }

        context.lineLeftTo(curve, x + bx, y + by);
    }

    protected void lineSegmentTo(CurveState curve, float x, float y, float bx, float by) {
        if (context.isOpen()) {
            bx = by = 0.0F;
        }

        context.moveLeftTo(curve, x + bx, y + by);
    }

    protected void curveSegmentTo(CurveState curve, float x, float y, float bx, float by) {
        if (context.isOpen()) {
            bx = by = 0.0F;
        }

        context.moveRightTo(curve, x + bx, y + by);
    }

    protected void beginSegment(CurveState curve) {
        context.startPiece(curve);
    }

    protected void finishSegment(CurveState curve) {
        context.finishPiece(curve);
    }

    // Rotates the control points so that the first tangent lies on the x axis (unless it is axis-aligned),
    // then collects and sorts the split parameters of the curve.
    private static int layoutDashes(DashContext dashes, float[] pts, float[] coords, int len, float halfWidth) {
        float dx = pts[2] - pts[0];
        float dy = pts[3] - pts[1];
        // An axis-aligned first tangent, including a zero-length one, needs no rotation, so the
        // raw points are passed on.
        if (dy == 0.0F || dx == 0.0F) {
            dashes.setCurve(pts, len);
        } else {
            // Otherwise every point is rotated by the unit tangent (ox, oy), putting the first
            // tangent on the positive x axis; e.g. P0 = (0,0), P1 = (3,4) gives ox = 0.6, oy =
            // 0.8, and P1 maps to (5, 0).
            float mag = (float) Math.sqrt((dx * dx) + (dy * dy));
            float ox = dx / mag;
            float oy = dy / mag;
            float x0 = (ox * pts[0]) + (oy * pts[1]);
            float y0 = (ox * pts[1]) - (oy * pts[0]);
            float x1 = (ox * pts[2]) + (oy * pts[3]);
            float y1 = (ox * pts[3]) - (oy * pts[2]);
            float x2 = (ox * pts[4]) + (oy * pts[5]);
            float y2 = (ox * pts[5]) - (oy * pts[4]);
            // len picks quad (6 values) or cubic (8 values); any other length sets nothing.
            switch (len) {
                case 6:
                    dashes.setQuad(x0, y0, x1, y1, x2, y2);
                    break;
                case 8: {
                    float x3 = (ox * pts[6]) + (oy * pts[7]);
                    float y3 = (ox * pts[7]) - (oy * pts[6]);
                    dashes.setCubic(x0, y0, x1, y1, x2, y2, x3, y3);
                    break;
                }
                default:
                    break;
            }
        }

        // Each measure step appends its parameters to coords at offset and returns how many; the
        // end step runs only for cubics.
        int offset = 0;
        int count = dashes.measureStart(coords, offset);
        offset += count;

        count = dashes.measureMiddle(coords, offset);
        offset += count;
        if (len == 8) {
            count = dashes.measureEnd(coords, offset);
            offset += count;
        }

        // findParameter adds parameters tied to halfWidth, using tolerance 1.0E-4.
        count = dashes.findParameter(coords, offset, halfWidth, 1.0E-4F);
        offset += count;

        // solve gets the bounds 1.0E-4 and 0.9999 over all collected values; its count is stored
        // back and returned as the len that quadTo and cubicTo pass to the iterator.
        count = CurveSubdivider.solve(coords, 0, offset, 1.0E-4F, 0.9999F);
        CurveSubdivider.store(coords, 0, count);
        return count;
    }

}
