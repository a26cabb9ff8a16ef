/*
 * Draws an angular sweep inside a rectangle through the render context: it is filled with the
 * current brush if one is set, then outlined with the current pen if one is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AngleSweepHandler;

/**
 * Renders an angular sweep within the bounds, filled with the current brush and
 * outlined with the current pen, when set.
 */
public class RectOpHandler extends AngleSweepHandler {

    public RectOpHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * The fill comes first so that the outline is drawn on top of it. A null brush or pen skips
     * only its own step, and with both null nothing is drawn.
     */
    @Override
        protected void writeArc(Rectangle2 bounds, float startAngle,
                            float sweepAngle, DeviceContext dc) {

        RenderContext2 rc = (RenderContext2) dc.getSurface();
        if (dc.getBrush() != null)
            rc.fillRectFloat(dc.getBrush(), bounds.getBounds(), startAngle, sweepAngle);
        if (dc.getPen() != null)
            rc.drawRectFloat(dc.getPen(), bounds.getBounds(), startAngle, sweepAngle);
    }
}
