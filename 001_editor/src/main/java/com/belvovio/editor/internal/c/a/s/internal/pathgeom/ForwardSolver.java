/*
 * Solver that walks the settings' fill path with a plain SolverContext. On a long enough quadratic
 * segment that leaves the tolerance circle, it ends the output with a line to that point and may
 * rotate the fill path by the angle to the circle crossing.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

public class ForwardSolver extends BaseSolver {
    public ForwardSolver(PenState owner, GraphicsPath3 settings) {
        super(owner, settings);
    }

    @Override
    protected GraphicsPath2 createCurve() {
        return this.settings.getFillPath();
    }

    @Override
    protected SolverContext newContextInstance() {
        return new SolverContext();
    }

    @Override
    protected void step(SolverContext context) {
        float x = context.points[0];
        float y = context.points[1];
        float prevX = context.currentX;
        float prevY = context.currentY;
        double segmentLength = PointMath.segmentLength(context.startX, context.startY, x, y);
        // Segments shorter than miter limit times metrics width add no output but still move the
        // current point; a limit of 2 and width of 1.5 ignore lengths under 3.
        if (!(segmentLength < this.settings.getMiterLimit() * this.metrics.getWidth())) {
            // Exact equality with the tolerance discards earlier output, so the line to this point
            // becomes the only item.
            if (segmentLength == context.tolerance) {
                // on the edge, output the whole point and finish
                context.outputPath.clear();
                context.outputPath.append(PathItem.lineTo(x, y));
                context.finished = true;
            } else if (segmentLength > context.tolerance) {
                context.outputPath.append(PathItem.lineTo(x, y));
                // set flag to finish processing
                context.finished = true;
                // rotate only when the current point differs from the start point
                if (context.startX != prevX || context.startY != prevY) {
                    // Skipped when the previous point is the start, which leaves intersection
                    // unset so advance pulls along the first output item.
                    float rotationAngle = this.rayDistance(context, prevX, prevY, x, y);
                    if (rotationAngle != 0) {
                        Matrix2 matrix = new Matrix2();
                        matrix.rotate((float) Math.toDegrees(rotationAngle));
                        // Rotates the fill path returned by settings and exposes settings as
                        // clipPath; a zero angle leaves both untouched.
                        this.settings.getFillPath().transform(matrix);
                        context.clipPath = this.settings;
                    }
                }
            }
        }
        // Always runs, so the finish check and the current point update happen even for ignored
        // segments.
        this.setCurrent(context, x, y);
    }

    @Override
    protected void addQuad(PathState context) {
        this.step((SolverContext) context);
    }

    @Override
    public ResultProvider.Result solve(PathData input) {
        return super.solve(input);
    }
}
