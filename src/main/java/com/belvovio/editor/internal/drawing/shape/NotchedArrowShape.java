package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Draws the notched arrow shape.
 */
public class NotchedArrowShape extends PointEndDrawer {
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
        // Three vertices: the end of (dx, dy), that vector turned 90 degrees as (−dy, dx), and the
        // end of (ex, ey).
        pathSink.moveTo(x + dx, y + dy);
        pathSink.lineTo2(x - dy, y + dx);
        pathSink.lineTo2(x + ex, y + ey);
        pathSink.closePath2();
    }
}
