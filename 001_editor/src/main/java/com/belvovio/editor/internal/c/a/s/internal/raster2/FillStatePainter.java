/*
 * Paints each arc path given by its ArcOperationBase base: it fills the path with the current
 * brush, then outlines it with the current pen, so the outline lies on top.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ArcOperationBase;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class FillStatePainter extends ArcOperationBase {

    public FillStatePainter(HandlerVisitor ctx) {
        super(ctx);
    }

    @Override
    protected void applyArc(GraphicsPath2 arc, DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        // Each tool is optional: a null brush skips the fill and a null pen skips the outline, so
        // with both null nothing is drawn.
        if (dc.getBrush() != null)
            surface.drawStyledWithMode(dc.getBrush(), arc);
        if (dc.getPen() != null)
            surface.drawStyled(dc.getPen(), arc);
    }

}
