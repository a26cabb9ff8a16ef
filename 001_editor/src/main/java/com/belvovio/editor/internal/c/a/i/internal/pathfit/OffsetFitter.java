package com.belvovio.editor.internal.c.a.i.internal.pathfit;

import com.belvovio.editor.internal.align.LineEndingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.geometry.LineEquation;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.geometry.Orientation2;
import com.belvovio.editor.internal.render.margin.MarginBox;
import com.belvovio.editor.internal.geometry.path2.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.strokerendering.PathEmitter;
import com.belvovio.editor.internal.strokerendering.StrokeState;

import java.util.Iterator;
import java.util.List;

/**
 * Base for fitters that fit a cap outline onto the start of a path.
 * Subclasses handle line items and decide whether the start point is adjusted.
 *
 * @param <TCtx> fitter-specific segment state
 */
abstract class OffsetFitter<TCtx extends OffsetSegment> extends PathFitterBase<TCtx> {
    /**
     * The cap outline. Its fill path, width and miter-limit value feed the offsets computed below.
     */
    protected final StrokeOutline shape;

    protected OffsetFitter(StrokeState source, StrokeOutline shape) {
        super(source);
        this.shape = shape;
    }

    /**
     * Original stroke width times the outline's scale value; compared with the
     * minimum width in {@link #prepare()}.
     */
    protected float scaleTolerance() {
        return source.getOriginalWidth() * shape.getMiterLimit();
    }

    protected abstract GraphicsPath2 createPath();

    protected abstract TCtx createContext3();

    /** Prepares the geometry and offset distances shared by offset fitters. */
    protected TCtx prepare() {
        TCtx ctx = createContext3();
        ctx.capPath = (GraphicsPath2) createPath().deepClone();
        // Flattening must come before collection. PathBuilder records segments only for lines and
        // closes, so curves would otherwise be missing from minDistance.
        ctx.capPath.flatten();
        collectPaths(ctx);
        // d is the depth of the outline below zero, and capLength is that depth in path units.
        // Example: depth 2, pen scale 3 and outline value 1.5 give capLength 9.
        float d = minDistance(ctx);
        ctx.baseOffset = -d;
        float ps = pathScale();
        ctx.capLength = d * settings.getScale() * ps;
        // The doubling comes after capLength is computed, so it changes only ctx.scale, which is
        // used by offsetPoint.
        if (scaleTolerance() >= source.getMinimumWidth()) {
            ps *= 2f;
        }
        ctx.scale = ps;
        return ctx;
    }

    /** Outline scale value; values not above zero fall back to 1. */
    protected float pathScale() {
        float q = shape.getMiterLimit();
        if (q <= 0f) {
            q = 1f;
        }
        return q;
    }

    /** Outline width scaled by the pen scale and {@link #pathScale()}. */
    private float strokeWidth() {
        float ps = pathScale();
        return shape.getWidth12() * settings.getScale() * ps;
    }

    @Override
    protected void setEndPoint(TCtx ctx, float x, float y) {
        ctx.endX = x;
        ctx.endY = y;
        // A capLength of 0 never stops fitting here. Once the end point is farther than capLength
        // from the start, fitting stops and the remaining items are copied unchanged.
        if (!ctx.done && ctx.capLength != 0f) {
            double len = LineGeometry.distance(ctx.startX, ctx.startY, x, y);
            if (len > ctx.capLength) {
                ctx.done = true;
            }
        }
    }

    /**
     * Subclass hook: returns true if the start point is adjusted in {@link #finish}.
     */
    protected boolean shouldAdjustStart(TCtx ctx) {
        return true;
    }

    @Override
    protected void finish(TCtx ctx) {
        // Move the path start to the fitted corner.
        updateDirection(ctx);
        PointF2 corner = new PointF2(ctx.startX, ctx.startY);
        float w1 = strokeWidth();
        // A width of zero leaves the start where it is. A negative width still moves the corner
        // but never removes an item.
        if (w1 != 0f && shouldAdjustStart(ctx)) {
            // A stored circle hit takes precedence, and the first item is then kept.
            if (ctx.intersection != null) {
                corner = resolveCorner(w1, corner, ctx.intersection, null);
            } else {
                Iterator<PathItem> it = ctx.path.iterator();
                if (it.hasNext()) {
                    PathItem item = it.next();
                    PointF2 endpoint = item.getEndPoint();
                    corner = resolveCorner(w1, corner, endpoint, it);
                }
            }
        }
        // The moveTo is prepended even when the start was not adjusted, so the output always
        // begins with a move.
        ctx.path.prepend(PathItem.moveTo(corner.getX(), corner.getY()));
    }

    private void updateDirection(TCtx ctx) {
        // An empty path leaves ctx.direction untouched.
        Iterator<PathItem> it = ctx.path.iterator();
        if (it.hasNext()) {
            PathItem item = it.next();
            PointF2 v = item.getEndPoint();
            float[] direction = transformer.computeDirection(ctx.startX, ctx.startY, v.getX(), v.getY());
            ctx.direction = new PointF2(direction[0], direction[1]);
        }
    }

    /** Resolves the corner of the original line and optionally drops the first segment. */
    private PointF2 resolveCorner(float w1, PointF2 corner, PointF2 target, Iterator<PathItem> toRemove) {
        PointF2 ip = LineGeometry.pointAlong(new LineEquation(corner, target), corner, target, w1);
        // Drop the first item when the width covers the whole first segment.
        if (w1 > 0f && w1 >= LineGeometry.pointDistance(corner, target) && toRemove != null) {
            // remove() drops the item last returned by the iterator, which is the path's first
            // item. It is reached only with an iterator, never for a circle hit.
            toRemove.remove();
        }
        return ip;
    }

    @Override
    protected abstract void onLine(TCtx ctx);

    @Override
    protected final void onQuad(TCtx ctx) {
        // Not handled by offset fitters.
    }

    @Override
    protected final void onCurve(TCtx ctx) {
        // Not handled by offset fitters.
    }

    /** Collects the sub-paths, line segments and closed flags of the cap path. */
    private void collectPaths(OffsetSegment ctx) {
        PathBuilder sink = new PathBuilder();
        PathEmitter.emitOutlines(ctx.capPath, sink);
        ctx.subPaths = sink.toPaths();
        ctx.segments = sink.getSegments();
        ctx.closedFlags = sink.getClosedFlags();
    }

    /**
     * Returns the absolute value of the lowest point, at or below zero, where
     * the segments cross the line (0, 0) -> (0, 1).
     */
    private float minDistance(OffsetSegment ctx) {
        // Reference line in the y-axis direction.
        LineEquation line1 = new LineEquation(new PointF2(0, 0), new PointF2(0, 1));
        // min starts at 0, so only crossings below zero count. With none, 0 is returned and
        // capLength becomes 0.
        float min = 0f;
        for (int j = 0; j < ctx.segments.size(); j++) {
            List<Orientation2> list = ctx.segments.get(j);
            for (Orientation2 line2 : list) {
                // Null or non-finite intersections are skipped.
                PointF2 v = line1.intersect(new LineEquation(line2.getStart(), line2.getEnd()));
                if (v != null && LineGeometry.isFinite(v) && v.getY() < min) {
                    // Keep the lowest crossing that lies on the segment.
                    if (line2.contains(v, TOLERANCE)) {
                        min = v.getY();
                        ctx.closedAtBase = ctx.closedFlags.get(0);
                    }
                }
            }
            if (j > 0) {
                List<Orientation2> prev = ctx.segments.get(j - 1);
                if (!prev.isEmpty() && !list.isEmpty()) {
                    // Also test the gap between the previous sub-path's end and this one's start.
                    Orientation2 p1 = prev.get(prev.size() - 1);
                    Orientation2 p2 = list.get(0);
                    Orientation2 line2 = new Orientation2(p1.getEnd(), p2.getStart());
                    PointF2 v = line1.intersect(new LineEquation(line2.getStart(), line2.getEnd()));
                    if (v != null && LineGeometry.isFinite(v) && v.getY() < min) {
                        if (line2.contains(v, TOLERANCE)) {
                            min = v.getY();
                            // The gap belongs to no sub-path, so a crossing there is marked as not
                            // closed.
                            ctx.closedAtBase = false;
                        }
                    }
                }
            }
        }
        // Example: a lowest crossing at y = -2.5 returns 2.5.
        return Math.abs(min);
    }

    /**
     * Maps the point {@code p} into the frame at the start point, using the
     * margin for the direction from the start point towards (x2, y2).
     */
    protected PointF2 offsetPoint(OffsetSegment ctx, float x2, float y2, PointF2 p) {
        float x1 = ctx.startX;
        float y1 = ctx.startY;
        float[] direction = transformer.computeDirection(x1, y1, x2, y2);
        MarginBox margin = LineEndingFactory.buildDefaultEndings(source).marginAt(direction[0], direction[1]);
        // The margins are negated and scaled by ctx.scale, which prepare may have doubled.
        float offsetX = -margin.left * ctx.scale;
        float offsetY = -margin.top * ctx.scale;

        // Example: offset (0, -1) and p (1, 0) give (x1, y1 - 1).
        float resultX = rotatedX(x1, offsetX, offsetY, p.getX(), p.getY());
        float resultY = rotatedY(y1, offsetX, offsetY, p.getX(), p.getY());
        return new PointF2(resultX, resultY);
    }

    private float rotatedX(float x1, float offsetX, float offsetY, float mX, float mY) {
        // x' = x1 + px*ox - py*oy. Together with rotatedY this applies (offsetX, offsetY) to p as
        // a scaled rotation.
        return x1 + mX * offsetX - mY * offsetY;
    }

    private float rotatedY(float y1, float offsetX, float offsetY, float mX, float mY) {
        return y1 + mX * offsetY + mY * offsetX;
    }

    /**
     * Intersects the circle around the start point with radius {@code capLength}
     * with the segment from (x1, y1) to (x2, y2), stores the hit point and returns
     * the angle between (x2, y2) and the hit, both seen from the start point.
     *
     * @return angle in radians, or 0 if there is no hit
     */
    protected float intersectCircle(OffsetSegment ctx, float x1, float y1, float x2, float y2) {
        // Line through both points.
        LineEquation line = new LineEquation(new PointF2(x1, y1), new PointF2(x2, y2));
        // Segment between both points.
        Orientation2 line2 = new Orientation2(x1, y1, x2, y2);
        // Circle radius.
        double dis = ctx.capLength;
        // Circle center.
        double cx = ctx.startX;
        double cy = ctx.startY;

        // A vertical line has no y = la*x + lb form, so the circle equation is solved for y at the
        // fixed x.
        if (line.isVertical()) {
            // Handle a vertical line.
            double vx = x2;
            double qa = 1;
            double qb = -2 * cy;
            double qc = (cy * cy) + (vx * vx) - (2 * vx) * cx + (cx * cx) - dis * dis;
            double[] solveList = LineGeometry.solveQuadratic(qa, qb, qc);
            // No real solution.
            if (solveList == null) {
                return 0f;
            }
            // The first root is tried first. The second is tried only if the first lies outside
            // the segment.
            double y = solveList[0];
            PointF2 try1 = new PointF2((float) vx, (float) y);

            if (line2.contains(try1, TOLERANCE)) {
                // The stored hit becomes the corner target in finish.
                ctx.intersection = new PointF2((float) vx, (float) y);
                return LineGeometry.angleBetween((float) (x2 - cx), (float) (y2 - cy),
                        (float) (vx - cx), (float) (y - cy));
            }

            if (solveList.length < 2) {
                return 0f;
            }
            y = solveList[1];
            PointF2 try2 = new PointF2((float) vx, (float) y);
            if (line2.contains(try2, TOLERANCE)) {
                ctx.intersection = new PointF2((float) vx, (float) y);
                return LineGeometry.angleBetween((float) (x2 - cx), (float) (y2 - cy),
                        (float) (vx - cx), (float) (y - cy));
            }

            return 0f;
        }

        // With a*x + b*y + c = 0 rewritten as y - cy = la*x + lb, substituting into the circle
        // gives (1 + la²)x² + (2·la·lb - 2cx)x + cx² + lb² - r² = 0.
        double la = -line.a / line.b;
        double lb = -line.c / line.b - cy;

        double qa = 1 + (la * la);
        double qb = 2 * la * lb - 2 * cx;
        double qc = (cx * cx) + (lb * lb) - (dis * dis);
        double[] solveList = LineGeometry.solveQuadratic(qa, qb, qc);
        // No real solution.
        if (solveList == null) {
            return 0f;
        }

        double x = solveList[0];
        // y is taken from the unshifted line, so it is absolute again.
        double y = line.yAt((float) x);
        PointF2 try1 = new PointF2((float) x, (float) y);
        if (line2.contains(try1, TOLERANCE)) {
            ctx.intersection = new PointF2((float) x, (float) y);
            return LineGeometry.angleBetween((float) (x2 - cx), (float) (y2 - cy),
                    (float) (x - cx), (float) (y - cy));
        }

        if (solveList.length < 2) {
            return 0f;
        }
        x = solveList[1];
        y = line.yAt((float) x);
        PointF2 try2 = new PointF2((float) x, (float) y);
        if (line2.contains(try2, TOLERANCE)) {
            ctx.intersection = new PointF2((float) x, (float) y);
            return LineGeometry.angleBetween((float) (x2 - cx), (float) (y2 - cy),
                    (float) (x - cx), (float) (y - cy));
        }

        // A result of 0 looks the same as a hit lying straight towards (x2, y2). Callers treat 0
        // as no rotation.
        return 0f;
    }

    @Override
    protected TCtx createContext() {
        // Every fit call runs prepare, which rebuilds the flattened cap geometry.
        return prepare();
    }
}
