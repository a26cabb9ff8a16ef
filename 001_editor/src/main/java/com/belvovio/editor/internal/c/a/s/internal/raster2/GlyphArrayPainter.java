/*
 * Passes each point array from its PolygonHandler base, with the device context's current pen, to
 * the render surface's drawRectArray, which is the only drawing it does.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolygonHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class GlyphArrayPainter extends PolygonHandler {
    public GlyphArrayPainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void writePolygon(PointF2[] polygon, DeviceContext dc) {
        // The surface must be a RenderContext2; the pen goes through without a null check.
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        surface.drawRectArray(dc.getPen(), polygon);
    }
}
