/*
 * Rewrites a path by walking its items forward and routing each one by its type code to a handler
 * that subclasses fill in. Each call to process gets a fresh context from createContext. The loop
 * stores the item's coordinates in the context and then dispatches: type 2 goes to setStartPoint,
 * 4 to handleLineTo, 6 to handleQuadTo and 8 to handleCubicTo, while 10 sets done. Once done is
 * set, by type 10 or by a subclass, every later item is appended unchanged. After the loop, finish
 * lets the subclass adjust the context, and the result is built from it. The bisection helpers
 * find the parameter of the point on a curve that lies a given straight-line distance from a
 * point.
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.geometry.MarginDirectionCalculator;
import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.Iterator;

/**
 * Base class for path processors. Walks path items from a forward iterator and dispatches
 * to typed handler methods. Maintains a context object with the current processing state.
 */
abstract class AbstractPathProcessor<TCtx extends PathState> implements PathProcessor
{
    /**
     * Kept for subclasses; metrics is the style read from these settings once, at construction.
     */
    protected final StrokeSettings settings;
    protected final Pen2 metrics;
    protected final MarginDirectionCalculator matrix;

    protected AbstractPathProcessor(StrokeSettings settings)
    {
        this.settings = settings;
        this.metrics = settings.getStyle();
        // Used by subclasses to turn two points into a direction vector.
        this.matrix = new MarginDirectionCalculator();
    }

    @Override
    public Result process(PathData data)
    {
        // The context is built per call, so per-path state lives only in it and never in the
        // processor.
        TCtx ctx = createContext();
        Iterator<PathItem> iter = data.iterateForward();
        while (iter.hasNext())
        {
            PathItem item = iter.next();
            // Besides type 10, a subclass can set done from a handler or from setEndPoint to stop
            // the rewriting early.
            if (((PathState) ctx).done)
            {
                // Once done, the remaining items are copied as they are
                ((PathState) ctx).segments.append(item);
            }
            else
            {
                ((PathState) ctx).parameters = item.getCoords();
                // Parameters are set before the switch so each handler reads the current item's
                // coordinates. An item with any other type code is neither handled nor copied
                // while done is false.
                switch (item.getType())
                {
                    case 2:
                        setStartPoint(ctx);
                        break;
                    case 4:
                        handleLineTo(ctx);
                        break;
                    case 6:
                        handleQuadTo(ctx);
                        break;
                    case 8:
                        handleCubicTo(ctx);
                        break;
                    // The item that sets done is not appended itself; only the items after it are.
                    case 10:
                        ((PathState) ctx).done = true;
                        break;
                }
            }
        }
        // finish runs after every item is consumed and before the result is read, so changes it
        // makes to segments reach the caller.
        finish(ctx);
        return buildResult(ctx);
    }

    protected abstract TCtx createContext();

    /**
     * The result takes the context's segments and rotation style as references; only the start
     * point is a new object.
     */
    private Result buildResult(TCtx ctx)
    {
        Result result = new Result();
        result.segments = ((PathState) ctx).segments;
        result.rotationStyle = ((PathState) ctx).rotationStyle;
        result.startPoint = new FloatPoint(((PathState) ctx).startX, ((PathState) ctx).startY);
        result.startTangent = ((PathState) ctx).startTangent;
        return result;
    }

    /**
     * Routing through setEndPoint lets an override react to the start point as well, for example
     * by measuring distances from it.
     */
    protected void setStartPoint(TCtx ctx)
    {
        ((PathState) ctx).startX = ((PathState) ctx).parameters[0];
        ((PathState) ctx).startY = ((PathState) ctx).parameters[1];
        setEndPoint(ctx, ((PathState) ctx).parameters[0], ((PathState) ctx).parameters[1]);
    }

    protected abstract void handleLineTo(TCtx ctx);

    protected abstract void handleQuadTo(TCtx ctx);

    protected abstract void handleCubicTo(TCtx ctx);

    protected void finish(TCtx ctx)
    {
    }

    protected void setEndPoint(TCtx ctx, float x, float y)
    {
        ((PathState) ctx).endX = x;
        ((PathState) ctx).endY = y;
    }

    /**
     * Uses the first point returned by findCurvePoints when only one comes back. Otherwise it
     * compares the first two by distance to the target and returns the second on a tie. At least
     * one point must be returned.
     */
    protected FloatPoint pickClosestPoint(float x1, float y1, float x2, float y2, float x3, float targetX, float targetY)
    {
        FloatPoint[] intersections = GeometryUtil.findCurvePoints(x1, y1, x2, y2, x3, targetX, targetY);
        if (intersections.length == 1)
            return intersections[0];
        double distA = GeometryUtil.distance(intersections[0].getX(), intersections[0].getY(), targetX, targetY);
        double distB = GeometryUtil.distance(intersections[1].getX(), intersections[1].getY(), targetX, targetY);
        return (distA < distB) ? intersections[0] : intersections[1];
    }

    /**
     * Bisects t over [0, 1], looking for the point from evaluateCubic whose distance to (lastX,
     * lastY) is targetDist. It assumes that distance grows with t. For example, the first mid is
     * 0.5; if that point is too close, lo becomes 0.5 and the next mid is 0.75. The search returns
     * early when the distance is within 0.01 of the target, and otherwise returns the midpoint of
     * the final interval.
     */
    protected float solveParameter(float targetDist, float lastX, float lastY, float p1x, float p1y, float p2x, float p2y, float p3x, float p3y)
    {
        float lo = 0.0f;
        float hi = 1.0f;
        while (true)
        {
            float mid = (lo + hi) / 2.0f;
            // The width check comes before any evaluation. The width halves each round, so after 7
            // rounds it is 1/128, below 0.01, and at most 7 points are evaluated.
            if (Math.abs(lo - hi) < 0.01f) break;
            FloatPoint pt = GeometryUtil.evaluateCubic(mid, p1x, p1y, p2x, p2y, p3x, p3y);
            double d = GeometryUtil.distance(lastX, lastY, pt.getX(), pt.getY());
            if (Math.abs(d - targetDist) < 0.01f) return mid;
            if (d < targetDist) lo = mid;
            else hi = mid;
        }
        return (lo + hi) / 2.0f;
    }

    /**
     * Same bisection as solveParameter but on evaluateCurve with four points. It first brackets
     * the target by scanning t in steps of 0.1, so the bisection starts from an interval 0.1 wide.
     */
    protected float searchParameter(float targetDist, float lastX, float lastY, float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float p4x, float p4y)
    {
        float hi = 1.0f;
        float step = 0.1f;
        float lo;

        // Coarse scan for the first step whose end reaches the target distance
        for (lo = 0.0f; lo <= 1.0f - step; lo += step)
        {
            // hi is the end of the step being tested. If no step reaches targetDist, the final lo
            // += step makes lo equal hi, so the bisection below stops at once and returns the end
            // of the last step tested.
            hi = lo + step;
            FloatPoint pt = GeometryUtil.evaluateCurve(hi, p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y);
            double d = GeometryUtil.distance(lastX, lastY, pt.getX(), pt.getY());
            if (d >= targetDist)
            {
                break;
            }
        }

        // Starting from a width of 0.1, four halvings give 0.00625, so at most four points are
        // evaluated here.
        while (true)
        {
            float mid = (lo + hi) / 2.0f;
            if (Math.abs(lo - hi) < 0.01f) break;
            FloatPoint pt = GeometryUtil.evaluateCurve(mid, p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y);
            double d = GeometryUtil.distance(lastX, lastY, pt.getX(), pt.getY());
            if (Math.abs(d - targetDist) < 0.01f) return mid;
            if (d < targetDist) lo = mid;
            else hi = mid;
        }
        return (lo + hi) / 2.0f;
    }
}
