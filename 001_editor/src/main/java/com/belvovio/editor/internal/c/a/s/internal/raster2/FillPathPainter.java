/*
 * Strokes each path handed over by its AbstractPathVisitor base with the device context's current
 * pen on the render surface; no brush fill is done.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractPathVisitor;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class FillPathPainter extends AbstractPathVisitor {
    public FillPathPainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void applyPath(GraphicsPath2 path, DeviceContext dc) {
        // The surface must be a RenderContext2; any other type makes this cast throw
        // ClassCastException.
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        surface.drawStyled(dc.getPen(), path);
    }
}
