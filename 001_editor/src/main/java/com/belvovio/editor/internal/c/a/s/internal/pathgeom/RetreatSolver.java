/*
 * Variant solver that walks the settings' stroke path with a RetreatContext and handles strokes
 * too narrow for the owner's minimum width. A narrow stroke halves the scale used for tolerance
 * and step length and may mark the context retreated. A retreated context makes advance skip the
 * pull-forward and appends a line for each step under looser conditions. Otherwise steps follow
 * ForwardSolver. A reversed context, though, replaces the output with an offset point and the
 * target instead of rotating the path.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

public class RetreatSolver extends BaseSolver {
    public RetreatSolver(PenState owner, GraphicsPath3 settings) {
        super(owner, settings);
    }

    @Override
    protected GraphicsPath2 createCurve() {
        return this.settings.getStrokePath();
    }

    protected RetreatContext newContext() {
        return new RetreatContext();
    }

    protected RetreatContext buildRetreatContext() {
        // The base buildContext creates its context through newContextInstance, which this class
        // routes to newContext, so the cast holds.
        RetreatContext context = (RetreatContext) super.buildContext();
        float newWidth = this.computeScale();
        // too narrow even at double width
        if (2 * newWidth < this.owner.getMinWidth()) {
            // Example: owner width 1, miter limit 2 and minimum width 5 give 2 × 2 = 4 < 5, so the
            // context is retreated.
            context.retreated = true;
        }
        return context;
    }

    @Override
    protected float safeScale() {
        float newWidth = super.safeScale();
        // Halved only for a non-negative owner width. With width 1, limit 2 and minimum 5 the
        // product 2 is under 5, so 1 is returned.
        if (this.owner.getWidth() >= 0.0f && (newWidth * this.owner.getWidth()) < this.owner.getMinWidth()) {
            newWidth /= 2.0f;
        }
        return newWidth;
    }

    /**
     * Reached through the SolverContext override below; false makes advance keep the moveTo at the
     * start.
     */
    protected boolean isStepAllowed(RetreatContext context) {
        if (context.retreated && this.owner.getWidth() >= 0.0f) {
            // ignore outline processing if stroke is not enough for output
            return false;
        }
        return true;
    }

    protected void advanceRetreat(RetreatContext context) {
        float x = context.points[0];
        float y = context.points[1];
        float prevX = context.currentX;
        float prevY = context.currentY;
        double segmentLength = PointMath.segmentLength(context.startX, context.startY, x, y);
        if (context.retreated) {
            // A retreated context appends a line and finishes unless the owner width is negative
            // and the segment is still inside the tolerance.
            if (!(this.owner.getWidth() < 0.0f) || !(segmentLength < context.tolerance)) {
                context.outputPath.append(PathItem.lineTo(x, y));
                // set flag to finish processing
                context.finished = true;
            }
        } else if (!(segmentLength < this.settings.getMiterLimit() * this.metrics.getWidth())) {
            // Reached only for segments at least miter limit times metrics width long; an exact
            // tolerance hit changes the output only when reversed.
            if (segmentLength == context.tolerance) {
                if (context.reversed) {
                    // on the edge, output the whole point and finish
                    context.outputPath.clear();
                    context.outputPath.append(PathItem.lineTo(x, y));
                    // set flag to finish processing
                    context.finished = true;
                }
            } else if (segmentLength > context.tolerance) {
                if (context.reversed) {
                    // scale is the negated crossing depth, so outputPoint (0, scale) offsets the
                    // start perpendicular to the offset vector by that depth.
                    PointF2 newPoint = this.offsetPoint(context, x, y, new PointF2(0, context.scale));
                    context.outputPath.clear();
                    // Omits the offset point when it lies within 0.01 of the previous point, so no
                    // near-zero-length line is added.
                    if (!PointMath.nearlyEqual(newPoint, new PointF2(prevX, prevY), 0.01f)) {
                        context.outputPath.append(PathItem.lineTo(newPoint.getX(), newPoint.getY()));
                    }
                    context.outputPath.append(PathItem.lineTo(x, y));
                    // set flag to finish processing
                    context.finished = true;
                } else {
                    context.outputPath.append(PathItem.lineTo(x, y));
                    // set flag to finish processing
                    context.finished = true;
                    // rotate only when the current point differs from the start point
                    if (context.startX != prevX || context.startY != prevY) {
                        float rotationAngle = this.rayDistance(context, prevX, prevY, x, y);
                        if (rotationAngle != 0.0f) {
                            Matrix2 matrix = new Matrix2();
                            matrix.rotate((float) Math.toDegrees(rotationAngle));
                            // Same rotation as ForwardSolver, but applied to the stroke path.
                            this.settings.getStrokePath().transform(matrix);
                            context.clipPath = this.settings;
                        }
                    }

                }
            }
        }
        this.setCurrent(context, x, y);
    }

    @Override
    protected void step(SolverContext context) {
        this.advanceRetreat((RetreatContext) context);
    }

    @Override
    protected boolean isStepAllowed(SolverContext context) {
        return this.isStepAllowed((RetreatContext) context);
    }

    /**
     * This override and createContext both go through buildRetreatContext, so the retreated flag
     * is set however the context is created.
     */
    @Override
    protected SolverContext buildContext() {
        return this.buildRetreatContext();
    }

    @Override
    protected SolverContext newContextInstance() {
        return this.newContext();
    }

    @Override
    protected void addQuad(PathState context) {
        this.advanceRetreat((RetreatContext) context);
    }

    @Override
    protected PathState createContext() {
        return this.buildRetreatContext();
    }

    @Override
    public ResultProvider.Result solve(PathData input) {
        return super.solve(input);
    }
}
