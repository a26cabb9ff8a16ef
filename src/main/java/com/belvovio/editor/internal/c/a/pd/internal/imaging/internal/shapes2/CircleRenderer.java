/*
 * Draws a full circle of the given radius centred on (lx, ly) as four cubic Bézier quarter arcs;
 * the direction vectors are not used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

public class CircleRenderer extends BaseCurveRenderer {
    // Bezier control-point factor for approximating a quarter circle.
    private static final float KAPPA = 0.5522848f;
    private final float radius;

    public CircleRenderer(float radius) {
        this.radius = radius;
    }

    @Override
    protected void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy) {
        float kappa = KAPPA;
        float ox = kappa * radius;
        float oy = radius;
        float _x = lx;
        // Starts at (lx, ly - r) and runs through (lx + r, ly), (lx, ly + r) and (lx - r, ly) back
        // to the start; for r = 10 the control offset ox is about 5.52.
        float _y = ly - oy;
        dst.moveTo(_x, _y);
        dst.curveTo4(_x + ox, _y, _x + oy, _y + oy - ox, _x + oy, _y + oy);
        dst.curveTo4(_x + oy, _y + oy + ox, _x + ox, _y + 2.f * oy, _x, _y + 2.f * oy);
        dst.curveTo4(_x - ox, _y + 2.f * oy, _x - oy, _y + oy + ox, _x - oy, _y + oy);
        dst.curveTo4(_x - oy, _y + oy - ox, _x - ox, _y, _x, _y);
        dst.closePath4();
    }
}
