/*
 * Strokes a GraphicsPath2 with the device context's current pen through the render context's
 * drawStyled.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolylineHandler;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

/**
 * Draws a path with the current pen.
 */
public class StrokeColorHandler extends PolylineHandler {

    public StrokeColorHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * Only the pen is used, and the path is passed as given.
     */
    @Override
        protected void writePath(GraphicsPath2 gp, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).drawStyled(dc.getPen(), gp);
    }
}
