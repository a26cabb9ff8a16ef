/*
 * Draws two cubic quarter arcs around (lx, ly) and closes them with a line. The second arc begins
 * at l + (uy, -ux), which meets the first arc's end l + (-dy, dx) when u = -d.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

public class QuarterEllipseRenderer extends BaseCurveRenderer {

    private static final float KAPPA = 0.5522848f;

    @Override
    protected void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy) {
        dst.moveTo(lx + dx, ly + dy);
        dst.curveTo4(lx + dx - KAPPA * dy, ly + dy + KAPPA * dx, lx - dy + KAPPA * dx, ly + dx + KAPPA * dy, lx - dy, ly + dx);
        dst.curveTo4(lx + uy + KAPPA * ux, ly - ux + KAPPA * uy, lx + ux + KAPPA * uy, ly + uy - KAPPA * ux, lx + ux, ly + uy);
        dst.closePath4();
    }
}
