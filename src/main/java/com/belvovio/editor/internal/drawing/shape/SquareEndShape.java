package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Draws the square end shape.
 */
public class SquareEndShape extends PointEndDrawer {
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
        // Each corner lies 1.45 times a margin vector sideways and 1.45 times a margin vector
        // along. Example: (dx, dy) = (1, 0) gives x1 = x, y1 = y + 1.45, x2 = x and y2 = y − 1.45.
        final float squareFactor = 1.45f;

        float x1 = x - squareFactor * dy;
        float y1 = y + squareFactor * dx;

        float x2 = x + squareFactor * dy;
        float y2 = y - squareFactor * dx;

        pathSink.moveTo(x1 + squareFactor * dx, y1 + squareFactor * dy);
        pathSink.lineTo2(x2 + squareFactor * dx, y2 + squareFactor * dy);
        pathSink.lineTo2(x2 + squareFactor * ex, y2 + squareFactor * ey);
        pathSink.lineTo2(x1 + squareFactor * ex, y1 + squareFactor * ey);
        pathSink.closePath2();
    }
}
