package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Draws the circle shape.
 */
public class CircleShape extends PointEndDrawer {
    /**
     * The radius of the circle.
     */
    private final float radius;

    /**
     * Initializes a new instance of the <see cref="CircleShape"/> class.
     * @param radius the radius.
     */
    public CircleShape(float radius) {
        this.radius = radius;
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
     */
    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx, float dy, float ex, float ey) {
        // About 4/3·(√2−1). This is the usual control-point ratio for drawing a quarter circle
        // with one cubic Bézier.
        final float splineFactor = 0.5522848f;

        float leftSplineFactor = this.radius * splineFactor;
        float rightSplineFactor = this.radius * splineFactor;

        // Centred on (x, y) and starting from the top point. The margin vectors are ignored, so
        // the circle does not turn with the line. Example: radius 2 passes through (x+2, y), (x,
        // y+2) and (x−2, y).
        float x1 = x;
        float y1 = y - this.radius;

        pathSink.moveTo(x1, y1);
        pathSink.curveTo2(x1 + leftSplineFactor, y1, x1 + this.radius, y1 + this.radius - rightSplineFactor, x1 + this.radius, y1 + this.radius);
        pathSink.curveTo2(x1 + this.radius, y1 + this.radius + rightSplineFactor, x1 + leftSplineFactor, y1 + 2 * this.radius, x1, y1 + 2 * this.radius);
        pathSink.curveTo2(x1 - leftSplineFactor, y1 + 2 * this.radius, x1 - this.radius, y1 + this.radius + rightSplineFactor, x1 - this.radius, y1 + this.radius);
        pathSink.curveTo2(x1 - this.radius, y1 + this.radius - rightSplineFactor, x1 - leftSplineFactor, y1, x1, y1);
        pathSink.closePath2();
    }
}
