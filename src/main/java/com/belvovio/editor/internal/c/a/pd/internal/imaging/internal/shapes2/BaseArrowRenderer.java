/*
 * Base for arrow renderers. Each margin, or each part of a compound margin when the subclass
 * allows it, becomes one call to the abstract drawShape with the start point, both box corners,
 * the end point and a direction flag. A CircleIntersector built from the stroke width and
 * transform backs findEndPoint.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.CircleIntersector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

import java.awt.geom.AffineTransform;

public abstract class BaseArrowRenderer implements PathRenderer {
    private final CircleIntersector intersector;

    protected BaseArrowRenderer(float strokeWidth, AffineTransform transform) {
        this.intersector = CircleIntersector.create(strokeWidth, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2.wrap(transform));
    }

    @Override
    public void renderForward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options) {
        // Sub-margins are walked only when the subclass opts in through supportsSubMargins and the
        // margin is compound; otherwise the whole margin is drawn once. The options argument is
        // not consulted.
        if (!this.supportsSubMargins() || !marginData.isCompound()) {
            this.drawSegment(path, marginData);
        } else {
            for (MarginData md : marginData.getSubMargins()) {
                this.drawSegment(path, md);
            }
        }
    }

    @Override
    public void renderBackward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options) {
        if (!this.supportsSubMargins() || !marginData.isCompound()) {
            this.drawSegmentReversed(path, marginData);
        } else {
            for (MarginData md : marginData.getSubMargins()) {
                this.drawSegmentReversed(path, md);
            }
        }
    }

    /**
     * Defaults to false, so compound margins are drawn as one shape unless a subclass overrides
     * this.
     */
    protected boolean supportsSubMargins() {
        return false;
    }

    private void drawSegment(PathSink path, MarginData margin) {
        // In both directions, box left/top become (dx, dy) and right/bottom become (ux, uy); only
        // the final flag differs from drawSegmentReversed.
        drawShape(path, margin.startPoint.getX(), margin.startPoint.getY(),
                margin.box.left, margin.box.top,
                margin.box.right, margin.box.bottom, margin.endPoint.getX(), margin.endPoint.getY(), false);
    }

    private void drawSegmentReversed(PathSink path, MarginData margin) {
        drawShape(path, margin.startPoint.getX(), margin.startPoint.getY(),
                margin.box.left, margin.box.top,
                margin.box.right, margin.box.bottom, margin.endPoint.getX(), margin.endPoint.getY(), true);
    }

    protected abstract void drawShape(PathSink dst, float lx, float ly,
                                      float dx, float dy, float ux, float uy, float px, float py,
                                      boolean isReversed);

    // Picks the intersection of the line from the origin to (px, py) that lies on the side matching the direction.
    protected PointF2 findEndPoint(float px, float py, boolean isReversed) {
        Line2 line2 = new Line2(new PointF2(0, 0), new PointF2(px, py));
        // Index 0 is always read and index 1 may be, so the intersector must return at least two
        // points.
        PointF2[] _points = intersector.intersect(line2);
        float angle;
        PointF2 res = _points[0];
        // Forward picks the second point when the first lies strictly within 90 degrees of (px,
        // py). Backward picks it when the angle is 90 or more either way, so exactly ±90 switches
        // only in the reversed case.
        angle = (float) Math.toDegrees(PointMath.angleBetween(res.getX(), res.getY(), px, py));
        if ((!isReversed && angle > -90 && angle < 90)
                || (isReversed && (angle >= 90 || angle <= -90)))
            res = _points[1];
        return res;
    }
}
