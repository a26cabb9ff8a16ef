package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Draws the triangle end shape.
 */
public class TriangleEndShape extends RotatableEndDrawer {
    /**
     * Initializes a new instance of the <see cref="TriangleEndShape"/> class.
     * @param strokeWidth the stroke width.
     * @param matrix the matrix.
     */
    public TriangleEndShape(float strokeWidth, java.awt.geom.AffineTransform matrix) {
        super(strokeWidth, matrix);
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
        // The tip is the boundary point along (dx2, dy2), picked by the reversed flag, then placed
        // relative to (x, y).
        FloatPoint result = this.findBoundaryPoint(dx2, dy2, reversed);

        // The base runs between the ends of the two margin vectors at (x, y), and the path closes
        // back from the tip.
        pathSink.moveTo(x + dx, y + dy);
        pathSink.lineTo2(x + result.getX(), y + result.getY());
        pathSink.lineTo2(x + ex, y + ey);
        pathSink.closePath2();
    }
}
