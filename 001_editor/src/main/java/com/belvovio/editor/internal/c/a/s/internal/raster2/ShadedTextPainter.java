/*
 * Draws with the current pen in two steps: first a pair from the window origin to the start point,
 * then a drawImageAt call over the given rectangle using the sweep and extent values.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ArcOperator;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class ShadedTextPainter extends ArcOperator {
    public ShadedTextPainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void drawArc(Rectangle2 rect, PointF2 start, float sweep,
            float extent, DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        // The window origin is converted from the context's matrix form into a point, so the first
        // drawing starts there.
        PointF2 origin = Vector2.fromMatrix(dc.getWindowOrigin()).toPoint();
        // The origin-to-start pair is drawn before the rectangle call, so wherever the two
        // overlap, the rectangle call lies on top.
        surface.drawRectPair(dc.getPen(), origin, start.copy());
        surface.drawImageAt(dc.getPen(), rect.toRectangle(), sweep, extent);
    }
}
