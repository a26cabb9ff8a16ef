/*
 * Maps points through the render context's current transform instead of drawing anything.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.FloodFillOperation;

/**
 * Transforms points with the current transform of the render context.
 */
public class PathArrayHandler extends FloodFillOperation {

    public PathArrayHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * The caller's array is passed to transformPoints of the current transform, so any result
     * reaches the caller through that array.
     */
    @Override
        protected void fillArea(PointF2[] points, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).getTransform10().transformPoints(points);
    }
}
