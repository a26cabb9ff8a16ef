package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Draws the shifted quad shape.
 */
public class ShiftedQuadShape extends RotatableEndDrawer {
    /**
     * Initializes a new instance of the {@link ShiftedQuadShape} class.
     * @param strokeWidth the stroke width.
     * @param matrix the matrix.
     */
    public ShiftedQuadShape(float strokeWidth, java.awt.geom.AffineTransform matrix) {
        super(strokeWidth, matrix);
    }

    /**
     * Gets a value indicating whether this {@link ShiftedQuadShape} is curved.
     * Always true, so a compound margin is drawn once for each of its child segments.
     */
    @Override
    protected boolean isCurved() {
        return true;
    }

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
     * @param reversed the reversed.
     */
    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx, float dy, float ex, float ey, float dx2, float dy2, boolean reversed) {
        // The end point's coordinates go in as a direction from the origin. The chosen boundary
        // point is then added to the start point (x, y).
        FloatPoint result = this.findBoundaryPoint(dx2, dy2, reversed);
        float x2 = x + result.getX();
        float y2 = y + result.getY();

        // A quad whose sides run along the two margin vectors, from the start point out to the
        // shifted boundary point.
        pathSink.moveTo(x + dx, y + dy);
        pathSink.lineTo2(x2 + dx, y2 + dy);
        pathSink.lineTo2(x2 + ex, y2 + ey);
        pathSink.lineTo2(x + ex, y + ey);
        pathSink.closePath2();
    }
}
