/*
 * Draws a closed four-sided outline with corners d + u, d + rot(l) + u, d + rot(l) + p and d + p,
 * where rot(l) = (-ly, lx) is l turned a quarter turn.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

public class ParallelogramRenderer extends BaseShapeRenderer {

    @Override
    protected void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy, float px, float py) {
        float _x = dx - ly;
        float _y = dy + lx;
        dst.moveTo(dx + ux, dy + uy);
        dst.lineTo4(_x + ux, _y + uy);
        dst.lineTo4(_x + px, _y + py);
        dst.lineTo4(dx + px, dy + py);
        dst.closePath4();
    }
}
