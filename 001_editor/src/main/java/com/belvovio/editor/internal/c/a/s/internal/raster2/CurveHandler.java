/*
 * Draws Bezier path coordinates by passing them with the device context's current pen to the
 * render context's drawPointArray.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.BezierPathHandler;

/**
 * Renders a point array with the current pen.
 */
public class CurveHandler extends BezierPathHandler {

    public CurveHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * The coordinate array is passed on unchanged, in the order received.
     */
    @Override
        protected void writeBezierPath(Vector2[] coords, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).drawPointArray(dc.getPen(), coords);
    }
}
