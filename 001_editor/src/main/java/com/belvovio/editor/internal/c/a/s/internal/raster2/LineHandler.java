/*
 * Draws a polyline by handing its points and the device context's current pen to the render
 * context's fillPointArray.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractPolylineVisitor;

/**
 * Draws a polyline with the current pen.
 */
public class LineHandler extends AbstractPolylineVisitor {

    public LineHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * The point array is passed as given; nothing is copied or transformed here.
     */
    @Override
        protected void applyPolyline(Vector2[] pts, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).fillPointArray(dc.getPen(), pts);
    }
}
