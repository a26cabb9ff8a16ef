/*
 * Draws a closed four-point outline around the start point. Each offset is scaled by one size,
 * taken from a ScaleContext that is built once from the transform and pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.linecap;

import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.fo.scale.ScaleContext;

import java.awt.geom.AffineTransform;

public class ArrowTipLineEnd extends AbstractLineEnd {

    private final ScaleContext scaler;

    public ArrowTipLineEnd(AffineTransform transform, PenState pen) {
        scaler = new ScaleContext(transform, pen, false);
    }

    @Override
    protected void drawSegment(PathSink path, float sutX, float sutY, float toX, float toY, float touchX, float touchY) {
        // With size 2, start (0,0), to (1,0) and touch (-1,0), the points are (0,2), (2,0),
        // (0,-2), (-2,0), which form a diamond.
        float size = scaler.computeSize(1.0F);
        path.moveTo(sutX - size * toY, sutY + size * toX);
        path.lineTo(sutX + size * toX, sutY + size * toY);
        path.lineTo(sutX + size * toY, sutY - size * toX);
        path.lineTo(sutX + size * touchX, sutY + size * touchY);
        path.closePath();
    }
}
