/*
 * Draws a closed four-corner outline around (lx, ly), offset 1.45 times along d, along u and along
 * the perpendiculars of d.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

public class RectangleRenderer extends BaseCurveRenderer {

    @Override
    protected void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy) {
        final float scale = 1.45f;

        // For d = (1, 0) and u = (-1, 0), the corners are l + (1.45, 1.45), (1.45, -1.45), (-1.45,
        // -1.45) and (-1.45, 1.45), a square of side 2.9.
        float last_scaled_x = lx - (scale * dy);
        float last_scaled_y = ly + (scale * dx);
        float u_scaled_x = lx + (scale * dy);
        float u_scaled_y = ly - (scale * dx);

        dst.moveTo(last_scaled_x + (scale * dx), last_scaled_y + (scale * dy));
        dst.lineTo4(u_scaled_x + (scale * dx), u_scaled_y + (scale * dy));
        dst.lineTo4(u_scaled_x + (scale * ux), u_scaled_y + (scale * uy));
        dst.lineTo4(last_scaled_x + (scale * ux), last_scaled_y + (scale * uy));
        dst.closePath4();
    }
}
