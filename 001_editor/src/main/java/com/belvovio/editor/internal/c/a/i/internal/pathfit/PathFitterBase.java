package com.belvovio.editor.internal.c.a.i.internal.pathfit;

import com.belvovio.editor.internal.shaded.graphics.engine.internal.drawing.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.render.margin.DirectionCalculator;
import com.belvovio.editor.internal.geometry.path2.Path2;
import com.belvovio.editor.internal.geometry.path2.PathItem;
import com.belvovio.editor.internal.strokerendering.StrokeState;

import java.util.Iterator;

/**
 * Common infrastructure for path fitters: path enumeration, candidate
 * point selection, and bisection-based parameter search along Bezier curves.
 *
 * @param <TCtx> fitter-specific segment state
 */
abstract class PathFitterBase<TCtx extends OffsetState> implements CapFitter {
    protected static final float TOLERANCE = 0.01f;
    /**
     * Serves both as the bisection width at which the search stops and as the accepted error
     * between measured and target distance.
     */
    protected static final float LENGTH_TOLERANCE = 0.01f;
    protected static final float TINY_TOLERANCE = 0.0001f;
    protected static final float STEP_TOLERANCE = 0.01f;

    protected final StrokeState source;
    protected final Pen2 settings;
    protected final DirectionCalculator transformer;

    protected PathFitterBase(StrokeState source) {
        this.source = source;
        this.settings = source.getGraphicsState();
        this.transformer = new DirectionCalculator();
    }

    @Override
    public CapFitter.Result fit(Path2 path) {
        // Each call starts from a new context, so nothing from an earlier path carries over
        // through it.
        TCtx ctx = createContext();
        Iterator<PathItem> iterator = path.iterator();
        while (iterator.hasNext()) {
            PathItem item = iterator.next();
            if (ctx.done) {
                // Once fitting has stopped, the remaining items are copied unchanged.
                ctx.path.append(item);
                continue;
            }
            // coords is overwritten for every item, so handlers must read it before the next item
            // arrives.
            ctx.coords = item.getCoords();
            switch (item.getType()) {
                case 2:
                    moveTo(ctx);
                    break;
                case 4:
                    onLine(ctx);
                    break;
                case 6:
                    onQuad(ctx);
                    break;
                case 8:
                    onCurve(ctx);
                    break;
                // Type 10 stops fitting. This item is not copied itself, but every later item is.
                case 10:
                    ctx.done = true;
                    break;
                // Items of other types are neither handled nor copied while fitting is running.
                default:
                    break;
            }
        }
        // finish runs even when the path had no items.
        finish(ctx);
        return buildResult(ctx);
    }

    protected abstract TCtx createContext();

    private CapFitter.Result buildResult(TCtx ctx) {
        CapFitter.Result result = new CapFitter.Result();
        result.path = ctx.path;
        result.capShape = ctx.capShape;
        // The reported point is the start of the last moveTo, not the last end point.
        result.point = new PointF2(ctx.startX, ctx.startY);
        result.direction = ctx.direction;
        return result;
    }

    protected void moveTo(TCtx ctx) {
        ctx.startX = ctx.coords[0];
        ctx.startY = ctx.coords[1];
        // This goes through the subclass override, so subclasses see the move as their first end
        // point.
        setEndPoint(ctx, ctx.coords[0], ctx.coords[1]);
    }

    protected abstract void onLine(TCtx ctx);
    protected abstract void onQuad(TCtx ctx);
    protected abstract void onCurve(TCtx ctx);

    protected void finish(TCtx ctx) {
        // default: nothing to finalize
    }

    /** Records the current end point; subclasses may also stop fitting here. */
    protected void setEndPoint(TCtx ctx, float x, float y) {
        ctx.endX = x;
        ctx.endY = y;
    }

    /**
     * Returns the single candidate point, or of two candidates the one
     * closest to the given end point.
     */
    protected PointF2 solvePoint(float a00, float a01, float a10, float a11,
                                 float k, float endX, float endY) {
        PointF2[] pts = LineGeometry.findPoints(a00, a01, a10, a11, k, endX, endY);
        // Only the first two candidates are compared. On equal distances the second one wins.
        if (pts.length == 1) {
            return pts[0];
        }
        double d1 = LineGeometry.distance(pts[0].getX(), pts[0].getY(), endX, endY);
        double d2 = LineGeometry.distance(pts[1].getX(), pts[1].getY(), endX, endY);
        return d1 < d2 ? pts[0] : pts[1];
    }

    /**
     * Finds the curve parameter t for which the distance from (px, py) to the
     * quadratic curve point equals the target value, via bisection between 0 and 1.
     */
    protected float findParameter(float targetLength, float px, float py,
                                  float startX, float startY,
                                  float ctrlX, float ctrlY,
                                  float endX, float endY) {
        // Bisection assumes the distance from (px, py) grows with t on [0, 1]. If it does not,
        // only one crossing is found. Each round halves the interval, so seven rounds take it
        // below 0.01 (1/128 is about 0.0078).
        float lo = 0f;
        float hi = 1f;
        float t = (lo + hi) / 2f;
        while (Math.abs(lo - hi) >= LENGTH_TOLERANCE) {
            PointF2 pt = LineGeometry.quadraticPoint(t, startX, startY, ctrlX, ctrlY, endX, endY);
            double len = LineGeometry.distance(px, py, pt.getX(), pt.getY());
            if (Math.abs(len - targetLength) < LENGTH_TOLERANCE) {
                return t;
            }
            if (len < targetLength) {
                lo = t;
            } else {
                hi = t;
            }
            t = (lo + hi) / 2f;
        }
        // If no probe met the tolerance, the middle of the last interval is returned. A target
        // beyond the curve end gives t close to 1.
        return t;
    }

    /**
     * Finds the curve parameter t for which the distance from (px, py) to the
     * cubic curve point equals the target, bisecting inside the first
     * step interval that reaches the target.
     */
    protected float findParameterByStep(float targetLength, float px, float py,
                                        float startX, float startY,
                                        float ctrlX1, float ctrlY1,
                                        float ctrlX2, float ctrlY2,
                                        float endX, float endY) {
        // Locate a starting interval by scanning in steps of 1/10.
        float lo;
        float hi = 1f;
        // The scan stops at the first step end whose distance reaches the target, so bisection
        // works inside that 0.1-wide interval, for example [0.3, 0.4].
        for (lo = 0f; lo <= 1f - 0.1f; lo += 0.1f) {
            hi = lo + 0.1f;
            PointF2 pt = LineGeometry.cubicPoint(hi, startX, startY,
                    ctrlX1, ctrlY1, ctrlX2, ctrlY2, endX, endY);
            if (LineGeometry.distance(px, py, pt.getX(), pt.getY()) >= targetLength) {
                break;
            }
        }
        // A 0.1-wide interval needs four halvings to fall below 0.01.
        float t = (lo + hi) / 2f;
        while (Math.abs(lo - hi) >= LENGTH_TOLERANCE) {
            PointF2 pt = LineGeometry.cubicPoint(t, startX, startY,
                    ctrlX1, ctrlY1, ctrlX2, ctrlY2, endX, endY);
            double len = LineGeometry.distance(px, py, pt.getX(), pt.getY());
            if (Math.abs(len - targetLength) < LENGTH_TOLERANCE) {
                return t;
            }
            if (len < targetLength) {
                lo = t;
            } else {
                hi = t;
            }
            t = (lo + hi) / 2f;
        }
        return t;
    }
}
