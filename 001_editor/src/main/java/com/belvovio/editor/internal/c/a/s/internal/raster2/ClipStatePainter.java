/*
 * Draws the outline of the device context's current clip region with its current pen, then writes
 * back the surface format it read first, so that later records start from the same format.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ElementOperation;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord3;

public class ClipStatePainter extends ElementOperation {
    public ClipStatePainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void applyElement(BoundsRecord3 item, DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        GraphicsState state = surface.getFormat();
        GraphicsPath2 clip = dc.getClipRegion();
        // Drawing happens only when a clip region and a pen both exist and the pen width is below
        // 2^31. For example, a width of 1.5 draws, while a null pen or a missing clip draws
        // nothing.
        if (clip != null && dc.getPen() != null && dc.getPen().getWidth() < 2147483648F )
                // 2^31
            surface.drawStyled(dc.getPen(), clip);
        // The format is restored on every path, including when nothing was drawn.
        surface.setFormat(state);
    }
}
