/*
 * Paints each closed path given by its ClosedPathHandler base: it fills the path with the current
 * brush, then outlines it with the current pen, so the outline is drawn over the fill.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ClosedPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class StrokePathPainter extends ClosedPathHandler {
    public StrokePathPainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void writePath(GraphicsPath2 path, DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        // Either tool may be null and is then skipped; with neither set, the path leaves no mark.
        if (dc.getBrush() != null)
            surface.drawStyledWithMode(dc.getBrush(), path);
        if (dc.getPen() != null)
            surface.drawStyled(dc.getPen(), path);
    }
}
