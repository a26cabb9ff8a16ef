/*
 * Draws each rectangle given by its AbstractShapeVisitor base on the render surface. It fills
 * through drawImageWithMode with the current brush, then outlines through drawImage with the
 * current pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractShapeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class TextGlyphPainter extends AbstractShapeVisitor {
    public TextGlyphPainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    protected void applyShape(Rectangle2 rect, DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        // общий вариант отрисовки:
        if (dc.getBrush() != null)
            surface.drawImageWithMode(dc.getBrush(), rect);
        // The pen pass runs after the brush pass, so the outline stays visible; a null brush or a
        // null pen skips only its own pass.
        if (dc.getPen() != null)
            surface.drawImage(dc.getPen(), rect);
    }
}
