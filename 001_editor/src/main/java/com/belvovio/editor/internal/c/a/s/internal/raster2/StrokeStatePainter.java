/*
 * Paints each polyline path from its PolylineOperationBase base on the render surface. The brush
 * fill comes first and the pen outline goes on top, each only when that tool is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolylineOperationBase;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class StrokeStatePainter extends PolylineOperationBase {
    public StrokeStatePainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void applyStrokes(GraphicsPath2 strokes, DeviceContext dc) {
        // The surface must be a RenderContext2, or the cast throws ClassCastException before
        // anything is drawn.
        RenderContext2 surface =(RenderContext2) dc.getSurface();
        if (dc.getBrush() != null)
            surface.drawStyledWithMode(dc.getBrush(), strokes);
        if (dc.getPen() != null)
            surface.drawStyled(dc.getPen(), strokes);
    }

}
