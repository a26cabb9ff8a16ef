/*
 * Draws a closed triangle with its tip at (lx, ly) and its base pushed 2√3 along a perpendicular
 * of (dx, dy).
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

public class ArrowPointRenderer extends BaseCurveRenderer {

    private static final float TWO_SQRT_3 = (float)(2.0 * Math.sqrt(3.0));

    @Override
    protected void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy) {
        float _x = lx;
        float _y = ly;
        // For d = (1, 0) and u = (-1, 0), the corners are l, l+(2, -3.46) and l+(-2, -3.46), an
        // equilateral triangle of side 4.
        float px = lx + TWO_SQRT_3 * dy;
        float py = ly - TWO_SQRT_3 * dx;
        dst.moveTo(_x, _y);
        dst.lineTo4(px + 2.0F * dx, py + 2.0F * dy);
        dst.lineTo4(px + 2.0F * ux, py + 2.0F * uy);
        dst.closePath4();
    }
}
