/*
 * Draws a half-circle cap from two vectors given at construction; it trims nothing, so layout and
 * drawEnds are empty. When flipped, the arc is centred on pointA with -tip as its radius vector.
 * Otherwise it is centred on pointC shifted sideways by 0, 1 or 2 lengths of direction, depending
 * on variant, with direction as the radius vector.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.shared.render.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.shared.render.graphics.internal.paths.Point3D;

public class CurvedCap extends LineCap2 {

    private boolean flipped;

    private PathPoint tip;
    private PathPoint direction;
    private int variant;

    public CurvedCap(boolean flipped, float width, Point3D path, PathPoint pointA, PathPoint pointB, PathPoint pointC, PathPoint pointD, PathPoint tip, PathPoint direction, int variant) {
        super(width, path, pointA, pointB, pointC, pointD);

        this.flipped = flipped;
        this.tip = tip;
        this.direction = direction;
        this.variant = variant;
    }

    @Override
    public void layout() {}

    @Override
    public void drawEnds() {}

    @Override
    public void drawOutline() {
        if (this.flipped) {
            drawArc(
                    this.pointA.b(),
                    this.pointA.c(),
                    -this.tip.b(),
                    -this.tip.c()
            );
        } else {
            // variant 2 gives k 1, variant 3 gives k 2, and any other value gives 0. The centre
            // moves by k times (direction.y, -direction.x), so direction (0,1) with k 2 moves it
            // by (2,0).
            int k = 0;
            if (this.variant == 2)
                k = 1;
            if (this.variant == 3)
                k = 2;

            drawArc(
                    this.pointC.b() + -this.direction.c() * -k,
                    this.pointC.c() + this.direction.b()  * -k,
                    this.direction.b(),
                    this.direction.c()
            );
        }
    }

    /**
     * Runs from (x+dx, y+dy) through (x-dy, y+dx) to (x-dx, y-dy), a half circle whose radius is
     * the length of (dx, dy). For example, centre (0,0) and vector (1,0) run through (1,0), (0,1)
     * and (-1,0).
     */
    private void drawArc(float x, float y, float dx, float dy) {
        // Bezier control point factor for a quarter circle
        final float k = 0.5522848f;

        this.path.c(x + dx, y + dy);
        this.path.d(x + dx, y + dy);
        this.path.a(
                x + dx, y + dy,
                x + dx - dy * k, y + dy + dx * k,
                x - dy + k * dx, y + dx + dy * k,
                x - dy, y + dx
        );
        this.path.a(
                x - dy, y + dx,
                x - dy - dx * k, y + dx - dy * k,
                x - dx - dy * k, y - dy + k * dx,
                x - dx, y - dy
        );
    }

}
