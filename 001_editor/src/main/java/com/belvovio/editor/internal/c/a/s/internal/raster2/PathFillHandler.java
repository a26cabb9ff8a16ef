/*
 * Renders a GraphicsPath2 with the device context's current brush through the render context's
 * drawStyledWithMode.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.TextRunOperationBase;

/**
 * Renders a path with the current brush.
 */
public class PathFillHandler extends TextRunOperationBase {

    public PathFillHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * Only the brush is used here, and the pen has no effect on this path.
     */
    @Override
        protected void applyRun(GraphicsPath2 path, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).drawStyledWithMode(dc.getBrush(), path);
    }
}
