/*
 * Handles the polygon operations of its PolygonOperation base by passing each point array, with
 * the device context's current pen, to the render surface's fillPoints.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolygonOperation;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class ColorArrayPainter extends PolygonOperation {
    public ColorArrayPainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void applyPolygon(Vector2[] polygon, DeviceContext dc) {
        // The surface must be a RenderContext2, or the cast throws ClassCastException; the pen is
        // passed on without a null check.
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        surface.fillPoints(dc.getPen(), polygon);
    }
}
