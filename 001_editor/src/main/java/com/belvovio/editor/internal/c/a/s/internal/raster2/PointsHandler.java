/*
 * Draws a point array with the device context's current pen through the render context's
 * fillPointArray.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PathBezierOperationBase;

/**
 * Renders points with the current pen.
 */
public class PointsHandler extends PathBezierOperationBase {

    public PointsHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * The points go to the render context as given.
     */
    @Override
        protected void applyPoints(Vector2[] pts, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).fillPointArray(dc.getPen(), pts);
    }
}
