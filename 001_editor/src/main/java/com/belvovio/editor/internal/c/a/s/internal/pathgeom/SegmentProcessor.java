package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.DirectionCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;
import com.belvovio.editor.internal.geometry3.PenState;

import java.util.Iterator;

/**
 * The base class for segment processors that apply the pen state to
 * a segment.
 */
abstract class SegmentProcessor<TCtx extends PathState> implements ResultProvider {

    /**
     * The pen state provider that owns the processor.
     */
    protected final PenState owner;

    /**
     * The pen metrics as defined by the current brush.
     */
    protected final Pen2 metrics;

    /**
     * Support class for direction calculations.
     */
    protected final DirectionCalculator utils;

    /**
     * Initializes the base class.
     *
     * @param owner The potential parent pen.
     */
    protected SegmentProcessor(PenState owner) {
        this.owner = owner;
        // The brush is read once, at construction; later brush changes are not seen.
        this.metrics = owner.getBrush();
        this.utils = new DirectionCalculator();
    }

    /**
     * Modifies a path by applying the processor interpolation.
     *
     * @param input The input path to process.
     * @return The results of the process.
     */
    @Override
    public Result solve(PathData input) {
        // A fresh context per call means one processor can solve several paths.
        TCtx context = createContext();

        Iterator iterator = input.iterator();
        while (iterator.hasNext()) {
            PathItem item = (PathItem) iterator.next();

            // already finished: copy the remaining items unchanged
            if (context.finished) {
                context.outputPath.append(item);
                continue;
            }

            // forward input, interpolated with lines
            context.points = item.getPoints();
            // Type codes are 2 for move, 4 for quad, 6 for cubic, 8 for arc and 10 for stop. Any
            // other type is neither processed nor copied while unfinished.
            switch (item.getType()) {
                case 2: {
                    moveTo(context);
                    break;
                }
                case 4: {
                    addQuad(context);
                    break;
                }
                case 6: {
                    addCubic(context);
                    break;
                }
                case 8: {
                    addArc(context);
                    break;
                }
                case 10: {
                    // The stop item itself is not emitted; every later item is copied unchanged.
                    context.finished = true;
                    break;
                }
            }
        }
        // finish runs even for an empty path.
        finish(context);
        return buildResult(context);
    }

    /**
     * Creates a new context for processors.
     *
     * @return The initialized context.
     */
    protected abstract TCtx createContext();

    /**
     * Builds the result container from the processor state.
     *
     * @param context The current processor context.
     * @return The results of the process.
     */
    private Result buildResult(TCtx context) {
        Result result = new Result();
        result.input = context.outputPath;
        result.curve = context.clipPath;
        // This is the last moveTo target, or (0, 0) if the path had none.
        result.startPoint = new PointF2(context.startX, context.startY);
        // Stays null if no segment followed a moveTo.
        result.endPoint = context.endPoint;
        return result;
    }

    /**
     * Processes a MoveTo command.
     *
     * @param context The processor context.
     */
    protected void moveTo(TCtx context) {
        // Cap distances are measured from this point, so each moveTo restarts the measurement.
        context.startX = context.points[0];
        context.startY = context.points[1];
        setCurrent(context, context.points[0], context.points[1]);
    }

    /**
     * Processes a Quad-Bezier command.
     *
     * @param context The processor context.
     */
    protected abstract void addQuad(TCtx context);

    /**
     * Processes a Cubic-Bezier command.
     *
     * @param context The processor context.
     */
    protected abstract void addCubic(TCtx context);

    /**
     * Processes an arc command.
     *
     * @param context The processor context.
     */
    protected abstract void addArc(TCtx context);

    /**
     * Post-process an accumulated path.
     *
     * @param context The processor context.
     */
    protected void finish(TCtx context) {
    }

    /**
     * Makes a point current.
     *
     * @param context The processor context.
     * @param x The x ordinate of the point.
     * @param y The y ordinate of the point.
     */
    protected void setCurrent(TCtx context, float x, float y) {
        context.currentX = x;
        context.currentY = y;
    }

    /**
     * Computes a point on a circle created from the coordinates.
     *
     * @param tolerance The distance to the desired point.
     * @param previousX The x ordinate of the previous point.
     * @param previousY The y ordinate of th previous point.
     * @param currentX The x ordinate of the current point.
     * @param currentY The y ordinate of the current point.
     * @param nextX The x ordinate of the next point.
     * @param nextY The y ordinate of the next point.
     * @return Always returns one point.
     */
    protected PointF2 findArcPoint(float tolerance, float previousX, float previousY, float currentX, float currentY, float nextX, float nextY) {

        // a point on a circular arc
        PointF2[] points = PointMath.circleIntersections(
                tolerance, previousX, previousY, currentX, currentY, nextX, nextY);
        // Past this check, only the first two points are compared.
        if (points.length == 1) {
            return points[0];
        }

        // favor the point closest to the end point
        double d1 = PointMath.distance(
                points[0].getX(), points[0].getY(), nextX, nextY);
        double d2 = PointMath.distance(
                points[1].getX(), points[1].getY(), nextX, nextY);
        // On a tie, the second point wins.
        return d1 < d2 ? points[0] : points[1];
    }

    /**
     * Computes the parameter of a point on the Bezier curve at the desired
     * distance from the start point.
     *
     * @param tolerance The distance to the desired point.
     * @param startX The x ordinate of the start point.
     * @param startY The y ordinate of th start point.
     * @param currentX The x ordinate of the current point.
     * @param currentY The y ordinate of the current point.
     * @param nextX1 The first x ordinate of the next point.
     * @param nextY1 The first y ordinate of the next point.
     * @param nextX2 The second x ordinate of the next point.
     * @param nextY2 The second y ordinate of the next point.
     * @return A value between 0 and 1 (inclusive).
     */
    protected float solveParameter(float tolerance, float startX, float startY, float currentX, float currentY, float nextX1, float nextY1, float nextX2, float nextY2) {

        // approach the parameter
        float a = 0, b = 1, p, e;
        while (true) {
            // Bisection assumes distance from the start grows with the parameter. The bracket
            // halves from 1 and is below 0.01 after 7 halvings (0.0078), so at most 7 evaluations
            // run.
            p = (a + b) / 2;
            e = Math.abs(a - b);
            if (e < 0.01f) {
                return p;
            }

            // distance depends on parameter value
            PointF2 on = PointMath.quadPoint(
                    p, currentX, currentY, nextX1, nextY1, nextX2, nextY2);
            double d = PointMath.distance(startX, startY, on.getX(), on.getY());
            if (Math.abs(d - tolerance) < 0.01f) {
                return p;
            }

            // favor the correct half of the range
            if (d < tolerance) {
                // Too close means the target lies beyond p, so the lower bound moves up.
                a = p;
            } else {
                b = p;
            }
        }
    }

    /**
     * Computes the parameter of a point on a Bezier curve at the desired
     * distance from the start point.
     *
     * @param tolerance The distance to the desired point.
     * @param startX The x ordinate of the start point.
     * @param startY The y ordinate of th start point.
     * @param currentX The x ordinate of the current point.
     * @param currentY The y ordinate of the current point.
     * @param nextX1 The first x ordinate of the next point.
     * @param nextY1 The first y ordinate of the next point.
     * @param nextX2 The second x ordinate of the next point.
     * @param nextY2 The second y ordinate of the next point.
     * @param nextX3 The third x ordinate of the next point.
     * @param nextY3 The third y ordinate of the next point.
     * @return A value between 0 and 1 (inclusive).
     */
    protected float solveParameterCubic(float tolerance, float startX, float startY, float currentX, float currentY, float nextX1, float nextY1, float nextX2, float nextY2, float nextX3, float nextY3) {

        // efficient search for the parameter range
        float delta = 0.1f;
        float a = 0, b = 1, p, e;
        // This is a coarse scan in steps of 0.1 for the first sample at or past the tolerance. If
        // none is found, a is left equal to b, and the bisection below returns about b at once.
        for (; a <= 1 - delta; a += delta) {
            b = a + delta;

            // too far?
            PointF2 on = PointMath.cubicPoint(
                    b, currentX, currentY, nextX1, nextY1, nextX2, nextY2, nextX3, nextY3);
            double d = PointMath.distance(startX, startY, on.getX(), on.getY());
            if (d >= tolerance) {
                break;
            }
        }

        // approach the parameter
        while (true) {
            // Within a 0.1 bracket, four halvings (0.1 to 0.00625) reach the 0.01 width limit.
            p = (a + b) / 2;
            e = Math.abs(a - b);
            if (e < 0.01f) {
                return p;
            }

            // distance depends on parameter
            PointF2 on = PointMath.cubicPoint(
                    p, currentX, currentY, nextX1, nextY1, nextX2, nextY2, nextX3, nextY3);
            double d = PointMath.distance(startX, startY, on.getX(), on.getY());

            // enough precision?
            if (Math.abs(d - tolerance) < 0.01f) {
                return p;
            }

            // favor the correct half of the range
            if (d < tolerance) {
                a = p;
            } else {
                b = p;
            }
        }
    }
}
