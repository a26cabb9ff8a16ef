/*
 * Draws a line segment, starting at the device context's window origin and ending at the given
 * point, with the current pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.LineHandler;

/**
 * Draws a line from the current position to the given point with the current pen.
 */
public class ElementHandler extends LineHandler {

    public ElementHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * Both ends are passed through copy() before drawPointPair receives them.
     */
    @Override
        protected void writeLine(Vector2 destPt, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).drawPointPair(dc.getPen(),
                dc.getWindowOrigin().copy(), destPt.copy());
    }
}
