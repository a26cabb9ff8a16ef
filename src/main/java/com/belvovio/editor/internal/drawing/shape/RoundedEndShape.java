package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Draws the rounded end shape.
 */
public class RoundedEndShape extends PointEndDrawer {
    /**
     * Draw a shape.
     * @param pathSink the path sink.
     * @param x the x coordinate.
     * @param y the y coordinate.
     * @param dx the dx-apparent x.
     * @param dy the dy-apparent y.
     * @param ex the ex.
     * @param ey the ey.
     */
    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx, float dy, float ex, float ey) {
        // The same quarter-circle Bézier ratio that CircleShape uses.
        final float splineFactor = 0.5522848f;

        // Two quarter arcs. The first turns (dx, dy) by 90 degrees to (−dy, dx). The second runs
        // from there to (ex, ey). closePath2 then joins the two ends straight.
        pathSink.moveTo(x + dx, y + dy);
        pathSink.curveTo2(x + dx - splineFactor * dy, y + dy + splineFactor * dx, x - dy + splineFactor * dx, y + dx + splineFactor * dy, x - dy, y + dx);
        pathSink.curveTo2(x + ey + splineFactor * ex, y - ex + splineFactor * ey, x + ex + splineFactor * ey, y + ey - splineFactor * ex, x + ex, y + ey);
        pathSink.closePath2();
    }
}
