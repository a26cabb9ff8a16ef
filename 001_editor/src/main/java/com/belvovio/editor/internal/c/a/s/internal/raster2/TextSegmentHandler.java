/*
 * Draws a polyline by passing its points and the device context's current pen to the render
 * context's fillPointArray.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolylineOperator;

/**
 * Draws a polyline with the current pen.
 */
public class TextSegmentHandler extends PolylineOperator {

    public TextSegmentHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * The points are forwarded unchanged, with no transform applied here.
     */
    @Override
        protected void drawPolyline(Vector2[] points, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).fillPointArray(dc.getPen(), points);
    }
}
