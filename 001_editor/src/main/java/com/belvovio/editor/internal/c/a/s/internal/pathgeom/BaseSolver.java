/*
 * Shared machinery for solvers that walk a flattened path from a start point and stop once the
 * walk leaves a circle of radius context.tolerance around it. buildContext clones and flattens the
 * subclass's curve and splits it into subpaths, segment lists and flags. It then derives scale,
 * tolerance and step length from the lowest point where those segments cross the line x = 0.
 * SegmentProcessor callbacks are bridged to typed hooks: quadratic segments go to the subclass
 * step, finish goes to advance, and cubic and arc callbacks do nothing. Subclasses append line
 * items to context.outputPath and set finished. advance then prepends a moveTo, which may be
 * pulled forward from the start along the first output item or toward the recorded intersection.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.geometry3.PathDispatcher;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.presentation.internal.alignment.ShapeFactory;

import java.util.Iterator;
import java.util.List;

abstract class BaseSolver<TCtx extends SolverContext> extends SegmentProcessor {
    /**
     * Subclasses read its fill or stroke path and call transform on the path it returns, so
     * rotations act on whatever object settings hands out.
     */
    protected final GraphicsPath3 settings;

    protected BaseSolver(PenState owner, GraphicsPath3 settings) {
        super(owner);
        this.settings = settings;
    }

    /**
     * Owner width times miter limit. buildContext doubles stepLength when this reaches the owner's
     * minimum width, and RetreatSolver compares twice this value against that minimum.
     */
    protected float computeScale() {
        return this.owner.getWidth() * this.settings.getMiterLimit();
    }

    protected abstract GraphicsPath2 createCurve();

    protected abstract TCtx newContextInstance();

    /**
     * Order matters: the curve must be cloned and flattened before splitSegments, and
     * splitSegments must fill polylines and flags before minimumDistance reads them.
     */
    protected TCtx buildContext() {
        SolverContext context = this.newContextInstance();
        // create working copy of processed curve
        context.workingCurve = (GraphicsPath2) this.createCurve().deepClone();
        // flatten is called on the deepClone result, not on the object createCurve returned.
        context.workingCurve.flatten(); // flatten to be processed

        // extract curves and polylines in the path
        this.splitSegments(context);

        // scaleDelta is the depth of the lowest crossing below zero. A crossing at y = -4 gives
        // scaleDelta 4 and context.scale -4; with no crossing below zero both are 0.
        float scaleDelta = this.minimumDistance(context);
        context.scale = -scaleDelta;

        float newWidth = this.safeScale();
        // With scaleDelta 4, metrics width 0.5 and safeScale 2 the tolerance is 4. A zero
        // scaleDelta gives tolerance 0, which turns off the finish test in setCurrent.
        context.tolerance = scaleDelta * this.metrics.getWidth() * newWidth;
        // Example: owner width 3, miter limit 2 and minimum width 5 give computeScale 6 ≥ 5, so
        // stepLength becomes 2 × 2 = 4.
        if (this.computeScale() >= this.owner.getMinWidth()) {
            newWidth *= 2;
        }
        context.stepLength = newWidth;

        return (TCtx) context;
    }

    /**
     * Miter limit used as a multiplier, replaced by 1 when zero or negative so a non-positive
     * limit cannot zero the tolerance or step length. buildContext and computeTolerance both call
     * this through any subclass override.
     */
    protected float safeScale() {
        float newWidth = this.settings.getMiterLimit();
        if (newWidth <= 0.0f) {
            newWidth = 1.0f;
        }
        return newWidth;
    }

    /**
     * Tolerance used by advance. Unlike context.tolerance, it uses the settings' scale factor
     * rather than the measured crossing depth.
     */
    private float computeTolerance() {
        float newWidth = this.safeScale();
        return this.settings.getScaleFactor() * this.metrics.getWidth() * newWidth;
    }

    /**
     * Every step ends here. finished is only ever set true, never cleared, so once the current
     * point has been more than tolerance from the start the flag stays set for the run.
     */
    protected void setCurrent(TCtx context, float x, float y) {
        // set new point
        context.currentX = x;
        context.currentY = y;

        if (!context.finished && context.tolerance != 0) {
            // Example: start (0,0), tolerance 5 and current (3,4) give length 5, which is not
            // above 5, so finished stays false; (6,8) sets it.
            double length = PointMath
                    .segmentLength(context.startX, context.startY, x, y);
            // length and tolerance are compared
            if (length > context.tolerance) {
                // tolerance is exceeded
                context.finished = true;
            }
        }
    }

    /**
     * Hook read by advance; returning false keeps the moveTo at the start point.
     */
    protected boolean isStepAllowed(TCtx context) {
        return true;
    }

    /**
     * Runs once on finish. updateTangent must read the first output item before advanceAlongLine
     * may remove it.
     */
    protected void advance(TCtx context) {
        // updates tangent of processed segment
        this.updateTangent(context);

        // use default post-completion processing, i.e. start from point
        PointF2 point = new PointF2(context.startX, context.startY);
        float newTolerance = this.computeTolerance();
        if (newTolerance != 0) {
            if (this.isStepAllowed(context)) {
                // With no intersection from rayDistance, the point is pulled toward the end of the
                // first output item; if the output is empty it stays at the start.
                if (context.intersection == null) {
                    Iterator<PathItem> enumerator = context.outputPath.iterator();
                    if (enumerator.hasNext()) {
                        PathItem item = enumerator.next();
                        // Passing the iterator lets advanceAlongLine drop that first item when the
                        // tolerance covers its whole length.
                        point = this.advanceAlongLine(
                                newTolerance,
                                point,
                                item.getEndPoint(), enumerator);
                    }
                } else {
                    // The intersection is not an item of outputPath, so no iterator is passed and
                    // nothing is removed.
                    point = this.advanceAlongLine(
                            newTolerance,
                            point,
                            context.intersection, null);
                }
            }
        }
        // Prepended, so the output always opens with a move to the chosen point, even when every
        // check above was skipped.
        context.outputPath.prepend(PathItem.moveTo(point.getX(), point.getY()));
    }

    protected abstract void step(TCtx context);

    /**
     * Final and empty, so subclasses cannot handle these callbacks; cubic and arc segments neither
     * add output nor move the current point.
     */
    protected final void onCubic(TCtx context) {
        // not supported
    }

    protected final void onArc(TCtx context) {
        // not supported
    }

    // Prepare collection of curves and polylines (just line segments)
    private void splitSegments(SolverContext context) {
        // The sink receives the shape's segments and exposes the per-subpath paths, the
        // per-subpath segment lists and the flag list.
        GeneralPathSink sink = new GeneralPathSink();
        PathDispatcher.writeShape(GraphicsPath2.toShape(context.workingCurve), sink);
        context.splitCurves = sink.getPaths();
        context.polylines = sink.getSubpathSegments();
        context.flags = sink.getClosedFlags();
    }

    /**
     * Scans every segment, and the implicit gap joining each pair of consecutive subpaths, for
     * where it crosses x = 0. Keeps the smallest crossing y below zero and returns its magnitude,
     * or 0 if none lies below zero.
     */
    private float minimumDistance(SolverContext context) {
        float scale = 0;
        // search for minimal node in Y
        Line2 ePerson = new Line2(new PointF2(0, 0), new PointF2(0, 1));
        for (int i = 0; i < context.polylines.size(); i++) {
            List<Geometry> pointItem = context.polylines.get(i);
            for (Geometry segVector : pointItem) {
                Line2 segmentLine = new Line2(segVector.getStart(), segVector.getEnd());
                PointF2 crossPoint = ePerson.intersect(segmentLine);
                if (crossPoint != null) { // intersection exists
                    if (PointMath.isValid(crossPoint)) {
                        // Intersections of the infinite lines are filtered by liesOn with
                        // tolerance 0.01, so only hits on the segment itself count.
                        if (crossPoint.getY() < scale && segVector.liesOn(crossPoint, 0.01f)) {
                            scale = crossPoint.getY();
                            // Records the first entry of flags as reversed, for a hit on any
                            // subpath index i.
                            context.reversed = context.flags.get(0);
                        }
                    }
                }
            }
            // process implicit line before current pointItem
            if (i > 0) {
                // The gap from the last segment of subpath i-1 to the first segment of subpath i
                // is tested as a segment too; a lowest hit there leaves reversed false.
                List<Geometry> lastPointItem = context.polylines.get(i - 1);

                // skip empty items
                if (lastPointItem.isEmpty() || pointItem.isEmpty()) {
                    // Skips only this gap test; the current subpath's own segments were already
                    // scanned above.
                    continue;
                }

                Geometry lastSegVector = lastPointItem.get(lastPointItem.size() - 1);
                Geometry vector = pointItem.get(0);
                Geometry implicit = new Geometry(lastSegVector.getEnd(), vector.getStart());
                Line2 segmentLine = new Line2(implicit.getStart(), implicit.getEnd());
                PointF2 crossPoint = ePerson.intersect(segmentLine);
                if (crossPoint != null) { // intersection exists
                    if (PointMath.isValid(crossPoint)) {
                        if (crossPoint.getY() < scale && implicit.liesOn(crossPoint, 0.01f)) {
                            scale = crossPoint.getY();
                            context.reversed = false;
                        }
                    }
                }
            }
        }
        return Math.abs(scale);
    }

    private void updateTangent(SolverContext context) {
        // update tangent of processed segment
        Iterator<PathItem> enumerator = context.outputPath.iterator();
        // Reads only the first output item and leaves context.endPoint unchanged when outputPath
        // is empty.
        if (enumerator.hasNext()) {
            PathItem item = enumerator.next();
            PointF2 endPoint = item.getEndPoint();
            // endPoint ends up holding the two values lineDirection returns for start to first
            // item end, not that item's end point.
            float[] newPoint = utils.lineDirection(context.startX, context.startY, endPoint.getX(), endPoint.getY());
            // save point to process
            context.endPoint = new PointF2(newPoint[0], newPoint[1]);
        }
    }

    /**
     * Example: from (0,0) toward (3,4) the distance is 5. Tolerance 2 keeps the item, and
     * tolerance 6 removes it through the iterator, which must already sit on that item after next.
     */
    private PointF2 advanceAlongLine(float tolerance, PointF2 newPoint, PointF2 endPoint, Iterator<PathItem> enumerator) {
        Line2 segmentLine = new Line2(newPoint, endPoint);
        // get point at specified tolerance
        PointF2 result = PointMath.pointAlongLine(segmentLine, newPoint, endPoint, tolerance);
        // remove if finished
        if (tolerance > 0.0f) {
            if (tolerance >= PointMath.distance(newPoint, endPoint)) {
                // no more processing needed
                if (enumerator != null) {
                    enumerator.remove();
                }
            }
        }
        return result;
    }

    /**
     * Builds (x1, y1) from the default shape's normal offset for the start-to-end direction,
     * scaled by stepLength. It applies this to outputPoint as a complex product and adds the start
     * point.
     */
    protected PointF2 offsetPoint(SolverContext context, float endPointX, float endPointY, PointF2 outputPoint) {
        float startX = context.startX;
        float startY = context.startY;
        float[] newPoint = utils.lineDirection(startX, startY, endPointX, endPointY);
        BoundingBox box = ShapeFactory.createDefaultShape(this.owner).getNormalOffset(newPoint[0], newPoint[1]);
        float x1 = -box.left * context.stepLength;
        float y1 = -box.top * context.stepLength;
        return new PointF2(
                this.offsetX(startX, x1, y1, outputPoint.getX(), outputPoint.getY()),
                this.offsetY(startY, x1, y1, outputPoint.getX(), outputPoint.getY()));
    }

    /**
     * Real part of (outputX + i·outputY)(x1 + i·y1), while offsetY gives the imaginary part.
     * Example: outputPoint (0, s) gives (startX - s·y1, startY + s·x1), a point perpendicular to
     * (x1, y1).
     */
    private float offsetX(float startX, float x1, float y1, float outputX, float outputY) {
        return startX + outputX * x1 - outputY * y1;
    }

    private float offsetY(float startY, float x1, float y1, float outputX, float outputY) {
        return startY + outputX * y1 + outputY * x1;
    }

    // Intersects the segment with the circle around the start point;
    // returns the angle to the intersection point, or 0 if there is none.
    protected float rayDistance(SolverContext context, float rayStartX, float rayStartY,
                                float rayEndX, float rayEndY) {
        // The circle is centred on the start point with radius context.tolerance. The first root
        // lying on the segment within 0.01 is stored in context.intersection; a miss leaves any
        // earlier intersection in place.
        Line2 segmentLine = new Line2(new PointF2(rayStartX, rayStartY), new PointF2(rayEndX, rayEndY));
        Geometry segVector = new Geometry(rayStartX, rayStartY, rayEndX, rayEndY);

        double circleCenterX = context.startX;
        double circleCenterY = context.startY;
        double radius = context.tolerance;

        // A vertical line has no slope form, so x is fixed at rayEndX and the circle equation is
        // solved for y.
        if (segmentLine.isVertical()) {
            double x2 = rayEndX;
            // Expands (x2 - cx)² + (y - cy)² = r² into y² - 2·cy·y + (cy² + x2² - 2·x2·cx + cx² -
            // r²) = 0.
            double[] results = PointMath.solveQuadratic(
                    1,
                    -2 * circleCenterY,
                    circleCenterY * circleCenterY + x2 * x2 - 2 * x2 * circleCenterX + circleCenterX * circleCenterX - radius * radius);
            if (results == null) {
                return 0; // no intersection exists
            }
            double y = results[0];
            PointF2 ePerson = new PointF2((float) x2, (float) y);
            // check if point lies on segment within some precision
            if (segVector.liesOn(ePerson, 0.01f)) {
                context.intersection = new PointF2((float) x2, (float) y);
            } else {

                // With fewer than two roots there is no second candidate to test.
                if (results.length < 2) {
                    return 0; // no intersection on vector ray
                }
                y = results[1];
                ePerson = new PointF2((float) x2, (float) y);
                // check if point lies on segment within some precision
                if (segVector.liesOn(ePerson, 0.01f)) {
                    context.intersection = new PointF2((float) x2, (float) y);
                } else {
                    return 0;
                }

            }
            // Angle from the centre-to-ray-end direction to the centre-to-hit direction; callers
            // pass it through Math.toDegrees, so it is treated as radians.
            return PointMath.angleBetween(
                    (float) (rayEndX - circleCenterX), (float) (rayEndY - circleCenterY),
                    (float) (x2 - circleCenterX), (float) (y - circleCenterY));
        } else {
            // converting to standard line form y = mx + n (where n will be used as 'b' in quadratic solution)
            double m = -segmentLine.coefA / segmentLine.coefB;
            // Example: the line y = 2x + 5 with a centre y of 1 gives m 2 and a shifted n of 4, so
            // the centre's y becomes zero.
            double n = -segmentLine.coefC / segmentLine.coefB; // real n (intercept with Y)
            n -= circleCenterY; // 'n' for quadratic solution where center of circle is assumed to be at x=0, y=0

            // Substituting y = m·x + n into (x - cx)² + y² = r² gives (1 + m²)x² + (2mn - 2cx)x +
            // (cx² + n² - r²) = 0.
            double[] results = PointMath.solveQuadratic(
                    1 + m * m,
                    2 * m * n - 2 * circleCenterX,
                    circleCenterX * circleCenterX + n * n - radius * radius);
            if (results == null) {
                return 0; // no intersection
            }

            double x = results[0];
            // y is recomputed from the unshifted line, so the stored hit is in path coordinates.
            double y = segmentLine.getYAt((float) x);
            PointF2 ePerson = new PointF2((float) x, (float) y);
            // check if point lies on segment within some precision
            if (segVector.liesOn(ePerson, 0.01f)) {
                context.intersection = new PointF2((float) x, (float) y);
            } else {
                if (results.length < 2) {
                    return 0; // no intersection on vector ray
                }
                x = results[1];
                y = segmentLine.getYAt((float) x);
                ePerson = new PointF2((float) x, (float) y);
                // check if point lies on segment within some precision
                if (segVector.liesOn(ePerson, 0.01f)) {
                    context.intersection = new PointF2((float) x, (float) y);
                } else {
                    return 0; // no intersection on vector ray
                }

            }
            return PointMath.angleBetween(
                    (float) (rayEndX - circleCenterX), (float) (rayEndY - circleCenterY),
                    (float) (x - circleCenterX), (float) (y - circleCenterY));
        }
    }

    /**
     * These overrides bridge SegmentProcessor's PathState callbacks to typed hooks; the casts hold
     * because createContext returns the object built by buildContext.
     */
    @Override
    protected void setCurrent(PathState context, float x, float y) {
        this.setCurrent((TCtx) context, x, y);
    }

    @Override
    protected void finish(PathState context) {
        this.advance((TCtx) context);
    }

    @Override
    protected void addArc(PathState context) {
        this.onArc((TCtx) context);
    }

    /**
     * Quadratic callbacks are the ones that drive the subclass step.
     */
    @Override
    protected void addQuad(PathState context) {
        this.step((TCtx) context);
    }

    @Override
    protected void addCubic(PathState context) {
        this.onCubic((TCtx) context);
    }

    @Override
    protected PathState createContext() {
        return this.buildContext();
    }
}
