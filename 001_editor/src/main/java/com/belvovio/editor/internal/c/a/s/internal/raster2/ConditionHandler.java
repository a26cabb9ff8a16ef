/*
 * Maps a clip region's point test and region fill onto the render context obtained from the device
 * context's surface.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ShapeHandler;

/**
 * Checks and fills regions on the render context.
 */
public class ConditionHandler extends ShapeHandler {

    public ConditionHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * The result comes straight from oldClip.containsPoint, evaluated against the render context.
     */
    @Override
        protected boolean tryHandleJoin(ClipRegion oldClip, DeviceContext dc) {
        return oldClip.containsPoint((RenderContext2) dc.getSurface());
    }

    /**
     * The whole of oldClip is filled with the given paint.
     */
    @Override
        protected void handleJoin(TransformablePaint paint, ClipRegion oldClip,
                              DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).fillRegion(paint, oldClip);
    }
}
