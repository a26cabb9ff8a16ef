package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Draws the bar shape.
 */
public class BarShape extends SegmentEndDrawer {
    /**
     * Draw a shape.
     * @param pathSink the path sink.
     * @param x the x coordinate.
     * @param y the y coordinate.
     * @param dx the dx-apparent x.
     * @param dy the dy-apparent y.
     * @param ex the ex.
     * @param ey the ey.
     * @param dx2 the dx2.
     * @param dy2 the dy2.
     */
    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx, float dy, float ex, float ey, float dx2, float dy2) {
        // Here (x, y) is used as a vector and (dx, dy) as the position. The far edge is the
        // position moved by (x, y) turned 90 degrees, as (−y, x).
        float fx = dx - y;
        float fy = dy + x;

        pathSink.moveTo(dx + ex, dy + ey);
        pathSink.lineTo2(fx + ex, fy + ey);
        pathSink.lineTo2(fx + dx2, fy + dy2);
        pathSink.lineTo2(dx + dx2, dy + dy2);
        pathSink.closePath2();
    }
}
