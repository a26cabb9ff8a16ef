/*
 * Draws each point array given by its CurveOperator base onto the render surface through
 * drawPointArray, using the device context's current pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.CurveOperator;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class ImagePatternPainter extends CurveOperator {
    public ImagePatternPainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void drawCurves(Vector2[] pts, DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        // The points go to the surface as given; no brush is used and the pen is not checked for
        // null.
        surface.drawPointArray(dc.getPen(), pts);
    }
}
