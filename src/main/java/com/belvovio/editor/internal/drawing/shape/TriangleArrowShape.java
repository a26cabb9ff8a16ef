package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Draws the triangle arrow shape.
 */
public class TriangleArrowShape extends PointEndDrawer {
    /**
     * Two times the square root of three.
     */
    private static final float MUX = (float) (2.0 * Math.sqrt(3.0));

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
        float x1 = x;
        float y1 = y;
        // (dy, -dx) is the first vector turned 90 degrees. The base centre sits 2√3 (about 3.464)
        // times that vector from the tip. Example: (dx, dy) = (0, 1) gives x2 = x + 3.464 and y2 =
        // y.
        float x2 = x + TriangleArrowShape.MUX * dy;
        float y2 = y - TriangleArrowShape.MUX * dx;

        // The tip is at (x, y). The two base corners are offset from (x2, y2) by twice each margin
        // vector.
        pathSink.moveTo(x1, y1);
        pathSink.lineTo2(x2 + 2 * dx, y2 + 2 * dy);
        pathSink.lineTo2(x2 + 2 * ex, y2 + 2 * ey);
        pathSink.closePath2();
    }
}
