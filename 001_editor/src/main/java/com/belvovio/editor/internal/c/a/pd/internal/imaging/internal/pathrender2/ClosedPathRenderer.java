/*
 * Renders closed stroke outlines. Each subpath is flushed when the next one starts, closed with a
 * line back to its start point, and finished with a last join at that point. Joins come from each
 * piece's drawer, which is told whether the previous end direction matches the new one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathStrokeEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;

public class ClosedPathRenderer extends AbstractPathRenderer {

    public ClosedPathRenderer(PathStrokeEmitter context) {
        super(context);
    }

    @Override
    public void moveTo(float px, float py) {
        // Flushes the pieces of the previous subpath before the start point is reset.
        finish();
        super.moveTo(px, py);
    }

    @Override
    public void closePath() {
        // Adds the closing line only when the current point is not already at the start.
        if (!GeometryUtils.nearlyEqual(state.pointC, state.pointA, 1.0E-7F)) {
            lineTo(state.pointA.getX(), state.pointA.getY());
        }

        for (CurveState curve : segments) {
            float lsx = state.pointA.getX();
            float lsy = state.pointA.getY();
            float lex = curve.margin.left;
            float ley = curve.margin.top;
            float rsx = curve.margin.right;
            float rsy = curve.margin.bottom;
            curve.leftStart = null;
            curve.leftEnd = null;
            curve.rightStart = null;
            curve.rightEnd = null;
            // Draws the final join at the start point with state.pointB and the piece's own
            // margin; any corners it sets begin the closing moves.
            drawSegment(curve, state.pointB, curve.margin);
            if (curve.leftStart != null) {
                context.moveLeft(curve, curve.leftStart);
                context.emitLeft(curve, curve.leftEnd);
                beginSegment(curve);
            } else {
                beginSegment(curve);
            }

            if (curve.rightStart != null) {
                context.moveRight(curve, curve.rightStart);
                context.emitRight(curve, curve.rightEnd);
                moveSegmentTo(curve, curve.rightStart.getX(), curve.rightStart.getY(), 0.0F, 0.0F);
            } else {
                // Without a right corner, the outline returns to the start point shifted by the
                // (right, bottom) offset.
                moveSegmentTo(curve, lsx, lsy, rsx, rsy);
            }
        }

        finish();
    }

    @Override
    public void endPath() {
        // Pieces are flushed before the emitter finishes its output.
        finish();
        super.endPath();
    }

    @Override
    protected void drawSegment(CurveState curve, PointF2 direction, MarginBox margin) {
        // A piece with no left path yet starts its outline through advance before its first join.
        if (curve.leftPath.size() == 0) {
            advance(curve, direction, margin);
        }

        // resume tells the drawer whether the last segment's end direction, pointD, matches the
        // new direction.
        boolean resume = PointMath.isSameDirection(state.pointD.getX(), state.pointD.getY(), direction.getX(), direction.getY());
        curve.drawer.trace(context, curve, direction, margin, resume);
    }

}
