/*
 * Passes each rectangle from its LinearOperationBase base, along with its start and sweep values,
 * to the render surface's drawImageAt, using the current pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.LinearOperationBase;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class TextOffsetPainter extends LinearOperationBase {
    public TextOffsetPainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void applyArc(Rectangle2 rect, float start, float sweep,
            DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        // The call receives a copy of the rectangle, with start and sweep in that order; no brush
        // is involved.
        surface.drawImageAt(dc.getPen(), rect.copy(), start, sweep);
    }
}
