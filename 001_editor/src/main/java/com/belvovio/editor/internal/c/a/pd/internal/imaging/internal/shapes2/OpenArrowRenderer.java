/*
 * Draws a closed four-point outline around (lx, ly) from the direction (dx, dy), its two
 * perpendiculars and (ux, uy), all multiplied by a factor from a TransformScaler built from the
 * constructor's transform and pen.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scaling.TransformScaler;

import java.awt.geom.AffineTransform;

public class OpenArrowRenderer extends BaseCurveRenderer {

    private final TransformScaler scaler;

    public OpenArrowRenderer(AffineTransform transform, StrokePen pen) {
        this.scaler = new TransformScaler(transform, pen, false);
    }

    @Override
    protected void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy) {
        float scale = this.scaler.getScale(1);

        // Both perpendiculars come from d: (-dy, dx) and (dy, -dx). For example, scale 2, d = (1,
        // 0) and u = (-1, 0) give vertices l+(0,2), l+(2,0), l+(0,-2) and l+(-2,0), which form a
        // diamond.
        float ldx = -scale * dy;
        float ldy = scale * dx;
        float lux = scale * dy;
        float luy = -scale * dx;

        dx *= scale;
        dy *= scale;
        ux *= scale;
        uy *= scale;

        dst.moveTo(lx + ldx, ly + ldy);
        dst.lineTo4(lx + dx, ly + dy);
        dst.lineTo4(lx + lux, ly + luy);
        dst.lineTo4(lx + ux, ly + uy);
        dst.closePath4();
    }
}
